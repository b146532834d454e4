package com.xm.ark.adcore.ad.loader.cache;

/**
 * Makes cache pools.
 */
public interface PoolFactory {
}
