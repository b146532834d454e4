/*
 * Lazily creates one instance on the first getInstance call, backed by a private preferences file,
 * and setChannel stores the channel under a single key there.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The channel the ad requests go out under, kept across starts.
 */
public class AdChannelController {

    private static AdChannelController instance;

    private final SharedPreferences preferences;

    private AdChannelController(Context context) {
        preferences = context.getSharedPreferences("sdk_ad_channel", Context.MODE_PRIVATE);
    }

    public static synchronized AdChannelController getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the instance never holds the activity passed
            // in, and synchronized stops two threads creating two instances.
            instance = new AdChannelController(context.getApplicationContext());
        }
        return instance;
    }

    public void setChannel(String channel) {
        // apply writes in the background; each call replaces the stored channel.
        preferences.edit().putString("channel", channel).apply();
    }
}
