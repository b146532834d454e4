package com.xm.ark.base.wx;

/**
 * Listener of WeChat logins started outside the SDK.
 */
public interface IWxLoginCallback {
}
