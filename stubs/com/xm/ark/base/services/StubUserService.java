// Stand-in for the sign-in backend: nobody is signed in.
package com.xm.ark.base.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

public class StubUserService implements IUserService {

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        errorListener.onErrorResponse(new VolleyError("no account signed in"));
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return null;
    }
}
