package com.test.rommatch.util;

import android.os.Build;

/**
 * The device's ROM as the platform names it.
 */
public class RomInfo {

    public static String getBrand() {
        // Null becomes "" and the value is lowercased, so callers compare without null checks or
        // case.
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
    }

    public static String getVersion() {
        // Null becomes "", which RomDetector.isGuideRomC treats as below 10.
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }
}
