package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * A loader built from an ad position's config. No ad network runs here, so a load ends in
 * onLoadAdFailed.
 */
public class BaseAdLoader extends AdLoader {

    protected final Context context;
    protected final IAdListener adListener;
    protected final AdWorkerParams adWorkerParams;
    /** The network's name for the source this loader loads from. */
    protected String adSourceId;
    /** Name used for the source when its own is missing: the preloading source. */
    protected String defaultValue;

    /**
     * positionConfigItem must not be null, since its fields are read without a check. A null
     * adSource is allowed and leaves adSourceId null.
     */
    public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String preloadAdSource) {
        this.context = context;
        this.source = adSource;
        this.adListener = adListener;
        this.adWorkerParams = adWorkerParams;
        // With no source, adSourceId stays null and the failure message ends in "source null".
        this.adSourceId = adSource == null ? null : adSource.getSourceType();
        this.defaultValue = preloadAdSource;
        positionId = positionConfigItem.adPositionId;
        sceneAdId = positionConfigItem.sceneAdId;
        adPosId = positionConfigItem.adPosId;
        positionType = positionConfigItem.adPositionType;
        ecpm = positionConfigItem.ecpm;
        priorityS = positionConfigItem.priorityS;
        biddingMode = positionConfigItem.bidding;
        multilevelMode = positionConfigItem.multilevel;
        supportCache = positionConfigItem.supportCache;
    }

    /**
     * Asks the source for the ad; with no network SDK here, that fails: the onLoadAdFailed hook
     * runs, then the listener hears the failure.
     */
    @Override
    public void loadAfterInit() {
        String errorMsg = "no ad network SDK for source " + adSourceId;
        // The subclass hook runs before the listener, so a hook always sees the failure first.
        onLoadAdFailed(errorMsg);
        // The listener is optional. Without one, the failure reaches only the hook.
        if (adListener != null) {
            adListener.onAdFailed(errorMsg);
        }
    }

    /**
     * Does nothing here. Subclasses override it to react to a failed load.
     */
    @Override
    protected void onLoadAdFailed(String errorMsg) {
    }
}
