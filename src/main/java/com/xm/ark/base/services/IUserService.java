package com.xm.ark.base.services;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

public interface IUserService {
    /** Logs in with the ad head of this device. */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /** The signed-in user, or null. */
    WxUserLoginResult getWxUserInfo();
}
