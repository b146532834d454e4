package com.xm.ark.debug;

import com.xm.ark.base.log.LogConfigE;

public class ADLogPageDebug {

    /** The log switches on when the app names none. */
    public static LogConfigE[] getLogConfig() {
        // Returns a new array each call, so a caller may change it.
        return new LogConfigE[]{LogConfigE.AD_LOAD, LogConfigE.AD_CACHE};
    }
}
