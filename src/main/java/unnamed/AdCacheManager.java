package unnamed;

import com.xm.ark.adcore.ad.loader.cache.AdCachePool;

/**
 * The SDK's ad cache pool.
 */
public class AdCacheManager extends AdCachePool {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * volatile, so a value set on one thread is seen by readers on others. The default is 30
     * minutes.
     */
    private volatile int maxCacheMinute = 30;

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** How long a cached loader stays fresh. */
    public void setMaxCacheMinute(int maxCacheMinute) {
        this.maxCacheMinute = maxCacheMinute;
    }

    public int getMaxCacheMinute() {
        return maxCacheMinute;
    }
}
