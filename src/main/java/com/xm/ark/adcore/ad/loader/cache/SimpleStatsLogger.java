package com.xm.ark.adcore.ad.loader.cache;

public class SimpleStatsLogger implements StatsLogger {

    private final String name;

    public SimpleStatsLogger() {
        this("");
    }

    public SimpleStatsLogger(String name) {
        this.name = name;
    }
}
