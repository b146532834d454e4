package com.xm.ark.adcore.core;

/**
 * One ad request of the app: a scene and an ad position, under which its loaders are cached.
 */
public class AdWorker {

    private final String sceneAdId;
    private final String adPosId;
    private final AdWorkerParams params;

    public AdWorker(String sceneAdId, String adPosId, AdWorkerParams params) {
        this.sceneAdId = sceneAdId;
        this.adPosId = adPosId;
        // A null params becomes one with all flags false, so the is... getters never meet null.
        this.params = params == null ? new AdWorkerParams() : params;
    }

    public String getSceneKey() {
        return sceneAdId;
    }

    public String getAdPosKey() {
        return adPosId;
    }

    /** The cache pool key of this request's loaders: its ad position. */
    public String getPoolKey() {
        // Same value as getAdPosKey, so workers with one ad position share pool loaders whatever
        // their scene.
        return adPosId;
    }

    /**
     * Same key as getPoolKey.
     */
    public String getCachePoolKey() {
        return getPoolKey();
    }

    public boolean isVadPosId() {
        return params.vadPosId;
    }

    public boolean isVadRequest() {
        return params.vadRequest;
    }

    public boolean isHighEcpm() {
        return params.highEcpm;
    }

    public boolean isSucceedSupported() {
        return params.succeedSupported;
    }
}
