/*
 * A StatsLogger holding no state; its optional name argument is dropped.
 */
package com.xm.ark.adcore.ad.loader.cache;

public class SimpleStatsLogger implements StatsLogger {

    public SimpleStatsLogger() {
    }

    public SimpleStatsLogger(String name) {
    }
}
