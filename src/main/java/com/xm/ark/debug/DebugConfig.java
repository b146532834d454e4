/*
 * A singleton that reads string settings from a private SharedPreferences file, which it fetches
 * anew through the SDK's application on each read.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.AdSdkManager;

/**
 * Debug settings, kept in the app's SharedPreferences.
 */
public class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    private SharedPreferences preferences() {
        // Needs AdSdkManager's application to be set before the first read; the file name is
        // fixed.
        return AdSdkManager.getApplication().getSharedPreferences("sdk_debug_config", Context.MODE_PRIVATE);
    }
}
