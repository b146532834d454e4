package com.xm.ark.privacyAgreement;

/**
 * What the privacy category allows: 0 everything, 1 no OAID, 2 or more no OAID and no user agent.
 */
public enum PrivacyManager {
    INSTANCE;

    public boolean isOaidRestricted() {
        // A negative category restricts nothing, the same as 0.
        return PrivacyCategoryHolder.getCategory() >= 1;
    }

    public boolean isUserAgentRestricted() {
        return PrivacyCategoryHolder.getCategory() >= 2;
    }
}
