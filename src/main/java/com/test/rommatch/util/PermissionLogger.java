/*
 * Writes repair messages to the Android log under one tag: errors at error level, info at info
 * level, and the resume and start markers at debug level.
 */
package com.test.rommatch.util;

import android.util.Log;

public class PermissionLogger {

    private static final String TAG = "PermissionRepair";

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logResume() {
        Log.d(TAG, "resume");
    }

    public static void logStart() {
        Log.d(TAG, "start");
    }
}
