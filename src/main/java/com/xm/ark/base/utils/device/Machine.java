/*
 * Device helpers: a user agent read once from the http.agent system property into a static, and
 * the Settings.Secure Android id.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.provider.Settings;

public class Machine {

    private static String userAgent;

    /** Reads the platform's HTTP user agent once, for the SDK's requests. */
    public static void initUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = System.getProperty("http.agent", "");
        }
    }

    public static String getAndroidId(Context context) {
        // A null context gives null rather than touching a content resolver.
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
