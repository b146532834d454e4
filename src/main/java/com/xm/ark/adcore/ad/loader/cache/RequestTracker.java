package com.xm.ark.adcore.ad.loader.cache;

/**
 * Follows the requests made to the cache pool.
 */
public interface RequestTracker {
}
