package com.xm.ark.base.beans.wx;

/**
 * Result of a login: the user, or null when nobody signed in.
 */
public interface IWxCallback {
    /**
     * IWeChatService.callWxLoginAuthorize hands its result here.
     */
    void loginCallback(WxUserLoginResult result);
}
