package com.xm.ark.privacyAgreement;

/**
 * The user's answer to the privacy agreement.
 */
public interface PrivacyCallback {
    /**
     * agreed is false when the user declines the agreement.
     */
    void onPrivacyResult(boolean agreed);
}
