package com.xm.ark.adcore.core;

/**
 * The params the SDK was initialised with.
 */
public class SdkParamsHolder {

    /**
     * Null until setParams runs. A later call replaces the params.
     */
    private static SceneAdParams params;

    public static void setParams(SceneAdParams params) {
        SdkParamsHolder.params = params;
    }
}
