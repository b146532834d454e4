package com.xm.ark.base.beans.ali;

/**
 * Result of an Alipay login: the auth code, or null when nobody signed in.
 */
public interface IAliCallback {
    /**
     * IAliSdkService.callAliLoginAuthorize hands its result here.
     */
    void loginCallback(String authCode);
}
