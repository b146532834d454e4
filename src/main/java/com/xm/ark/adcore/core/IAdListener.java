/*
 * Hears a failed ad load and its message, as BaseAdLoader reports it.
 */
package com.xm.ark.adcore.core;

public interface IAdListener {
    void onAdFailed(String message);
}
