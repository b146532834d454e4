package com.xm.ark.standard;

/**
 * Status of the standard (operation) stage: 0 started.
 */
public class StandardMonitor {

    /**
     * Starts at 0, so it reads as started before anything sets it.
     */
    private static int status;

    public static void setStatus(int status) {
        StandardMonitor.status = status;
    }
}
