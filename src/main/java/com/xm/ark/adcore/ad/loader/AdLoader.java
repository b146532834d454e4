package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Loads one ad of one network position and keeps it until shown; the cache pool holds these.
 */
public abstract class AdLoader {

    /** Last cache time handed out: every cached loader gets its own, in the order cached. */
    private static final AtomicLong LAST_CACHE_TIME = new AtomicLong();

    protected AdSource source;
    protected AdWorker targetWorker;
    protected AdLoader succeedLoader;
    protected String positionId;
    protected String sceneAdId;
    protected String adPosId;
    /**
     * Each loader gets its own random session id when it is created.
     */
    protected String sessionId = UUID.randomUUID().toString();
    protected int positionType;
    protected double ecpm;
    protected int priorityS;
    /**
     * Loaders may be cached unless this is cleared.
     */
    protected boolean supportCache = true;
    protected boolean hasTransferShow;
    protected boolean biddingMode;
    protected boolean multilevelMode;
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    private boolean vadPosIdRequest;
    private boolean highEcpmPoolCache;
    private int cacheQuoteCount;
    private int impressionOrder;
    /**
     * A cacheTime of 0 means the loader has not been stamped yet.
     */
    private long cacheTime;

    public abstract void loadAfterInit();

    protected abstract void onLoadAdFailed(String errorMsg);

    /** Marks the loader as cached, stamping its cache time the first time, and returns it. */
    public AdLoader toCache() {
        // Only the first call stamps the time, so caching again keeps the loader's place in the
        // order.
        if (cacheTime == 0) {
            long now = System.currentTimeMillis();
            // Each stamp is at least one more than the last one handed out. Example: two loaders
            // cached in the same millisecond 1000 get 1000 and 1001. A clock that steps back still
            // yields a larger value.
            cacheTime = LAST_CACHE_TIME.updateAndGet(last -> Math.max(last + 1, now));
        }
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isSupportCache() {
        return supportCache;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdSource getSource() {
        return source;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }

    public double getEcpm() {
        return ecpm;
    }

    /** The price the pool orders by. */
    public double getEcpmByProperty() {
        // This currently returns the same value as getEcpm.
        return ecpm;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public boolean isBiddingMode() {
        return biddingMode;
    }

    public boolean isMultilevelMode() {
        return multilevelMode;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setVADPosIdRequest() {
        vadPosIdRequest = true;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    /** Counts a poll that handed this loader out without taking it from the pool. */
    public void addCacheQuoteCount() {
        // The count only goes up; nothing shown lowers it.
        cacheQuoteCount++;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }
}
