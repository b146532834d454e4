package com.xm.ark.privacyAgreement;

/**
 * The privacy category the app runs under (see PrivacyManager).
 */
public class PrivacyCategoryHolder {

    /**
     * Starts at 0, so nothing is restricted until a category is set.
     */
    private static int category;

    public static void setCategory(int category) {
        PrivacyCategoryHolder.category = category;
    }

    public static int getCategory() {
        return category;
    }
}
