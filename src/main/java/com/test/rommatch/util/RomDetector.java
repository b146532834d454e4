package com.test.rommatch.util;

import android.text.TextUtils;

/**
 * Sorts the ROM into the guides the repair screen shows.
 */
public class RomDetector {

    /** No brand known: there is no guide to follow, so the repair is skipped. */
    public static boolean isSkipped() {
        // getBrand never returns null, so a missing brand shows up as the empty string.
        return TextUtils.isEmpty(RomInfo.getBrand());
    }

    /** ROMs with permission pages of their own. */
    public static boolean isSpecialRom() {
        return isGuideRomA() || isGuideRomB();
    }

    public static boolean isGuideRomA() {
        String brand = RomInfo.getBrand();
        // Brands are compared lowercased, as getBrand returns them.
        return brand.equals("xiaomi") || brand.equals("redmi");
    }

    public static boolean isGuideRomB() {
        String brand = RomInfo.getBrand();
        return brand.equals("huawei") || brand.equals("honor");
    }

    /** Android 10 or later. */
    public static boolean isGuideRomC() {
        String version = RomInfo.getVersion();
        // Only the major version counts. Example: "8.1.0" gives 8, "12" gives 12, and an empty or
        // non-numeric version gives false.
        int end = version.indexOf('.');
        try {
            return Integer.parseInt(end < 0 ? version : version.substring(0, end)) >= 10;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
