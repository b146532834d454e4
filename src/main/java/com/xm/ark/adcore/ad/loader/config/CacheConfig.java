package com.xm.ark.adcore.ad.loader.config;

/**
 * Cache settings from the ad config. In cache-pool mode only loaders with a priority are served.
 */
public class CacheConfig {

    private static final CacheConfig INSTANCE = new CacheConfig();

    /**
     * Volatile, so a change made on one thread is seen by readers on others without a lock.
     */
    private volatile boolean cachePoolMode;

    public static CacheConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCachePoolMode() {
        return cachePoolMode;
    }

    public void setCachePoolMode(boolean cachePoolMode) {
        this.cachePoolMode = cachePoolMode;
    }
}
