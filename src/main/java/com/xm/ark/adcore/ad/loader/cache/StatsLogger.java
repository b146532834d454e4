package com.xm.ark.adcore.ad.loader.cache;

/**
 * Logs the cache pool's statistics.
 */
public interface StatsLogger {
}
