// Stand-in for the ad backend's config download; no config is fetched.
package com.xm.ark.adcore.ad.loader.config;

public class AdConfigCenter {

    private static final AdConfigCenter INSTANCE = new AdConfigCenter();

    public static AdConfigCenter getInstance() {
        return INSTANCE;
    }

    public void loadConfig() {
    }

    public void prepare() {
    }
}
