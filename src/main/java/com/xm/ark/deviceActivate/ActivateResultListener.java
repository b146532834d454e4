/*
 * Called by ActivateManager, before any ActivateListener, with each result.
 */
package com.xm.ark.deviceActivate;

public interface ActivateResultListener {
    void onResult(int code, String message);
}
