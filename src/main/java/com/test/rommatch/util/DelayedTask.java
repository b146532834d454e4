package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;

public class DelayedTask {

    /**
     * Bound to the main looper, so posted tasks run on the main thread whatever thread posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread after the delay. */
    public static void post(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
