/*
 * Told each activation result, its code and message, by ActivateManager.
 */
package com.xm.ark.deviceActivate;

public interface ActivateListener {
    void onActivateResult(int code, String message);
}
