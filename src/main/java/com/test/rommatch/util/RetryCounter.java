package com.test.rommatch.util;

/**
 * How many times the repair flow has been started since the last reset.
 */
public class RetryCounter {

    /**
     * A process-wide count that starts at 0 on each process start.
     */
    private static int count;

    public static int getCount() {
        return count;
    }

    public static void increment() {
        count++;
    }

    public static void reset() {
        count = 0;
    }
}
