package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import unnamed.AdCacheManager;

/**
 * A loader in the cache pool. Entries sort best first: higher ecpm, then cached earlier; two
 * wraps of one loader are the same entry.
 */
public class CacheEntry implements Comparable<CacheEntry> {

    public final AdLoader loader;

    private CacheEntry(AdLoader loader) {
        this.loader = loader;
    }

    public static CacheEntry wrap(AdLoader loader) {
        return new CacheEntry(loader);
    }

    public long getSortTime() {
        return loader.getCacheTime();
    }

    /** Cached for longer than the pool's max cache minutes. */
    public boolean isExpired() {
        // Example: with 30 max minutes the limit is 1,800,000 ms. An entry cached 1,800,001 ms ago
        // is expired, and one cached exactly 1,800,000 ms ago is not.
        return System.currentTimeMillis() - getSortTime() > AdCacheManager.getInstance().getMaxCacheMinute() * 60_000L;
    }

    @Override
    public int compareTo(CacheEntry other) {
        // The same loader compares 0 before any ecpm is read, which matches equals.
        if (loader == other.loader) {
            return 0;
        }
        // The arguments are swapped so that a higher ecpm sorts first.
        int byEcpm = Double.compare(other.loader.getEcpmByProperty(), loader.getEcpmByProperty());
        // On equal ecpm the earlier cache time comes first. Two different loaders with equal ecpm
        // and cache time compare 0, so a sorted set keeps only one of them.
        return byEcpm != 0 ? byEcpm : Long.compare(getSortTime(), other.getSortTime());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheEntry && ((CacheEntry) o).loader == loader;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash to match the identity check in equals. The loader's own equals is
        // never used.
        return System.identityHashCode(loader);
    }

    @Override
    public String toString() {
        return loader.getPositionId() + "(" + loader.getEcpmByProperty() + ")";
    }
}
