// Stand-in for the ad backend's ad-head request; no backend is reached.
package com.xm.ark.adcore.ad.loader;

public class AdPreloadController {

    private static final AdPreloadController INSTANCE = new AdPreloadController();

    public static AdPreloadController getInstance() {
        return INSTANCE;
    }

    public void requestAdHead() {
    }
}
