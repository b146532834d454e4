package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * A single thread, so tasks never overlap and run in the order they were submitted.
     */
    private static final ExecutorService GLOBAL_WORK_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sdk-global-work");
        // A daemon thread, so a queued task does not keep the process alive and may be dropped at
        // exit.
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on the SDK's one background thread, in the order given. */
    public static void runInGlobalWorkThread(Runnable task) {
        GLOBAL_WORK_THREAD.execute(task);
    }
}
