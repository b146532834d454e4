package com.xm.ark.base;

import android.app.Application;

/**
 * The application the SDK runs in.
 */
public class BaseApplicationProxy {

    /**
     * Null until init runs. A second init replaces it.
     */
    private static Application application;

    public static void init(Application application) {
        BaseApplicationProxy.application = application;
    }
}
