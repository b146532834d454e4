package com.test.rommatch.util;

/**
 * Results of the current repair run, sent with the permission event.
 */
public class PermissionStats {

    /**
     * Package-private, so only classes in this package update the counts, through
     * PermissionEventTracker.
     */
    static int granted;
    static int denied;

    public static void reset() {
        granted = 0;
        denied = 0;
    }
}
