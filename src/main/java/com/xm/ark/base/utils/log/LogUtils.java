package com.xm.ark.base.utils.log;

/**
 * Whether the SDK logs at debug level.
 */
public class LogUtils {

    /**
     * False until setDebug runs. One static value serves the whole process.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }
}
