// Stand-in for WeChat sign-in: nobody is signed in.
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.beans.wx.IWxCallback;

public class StubWeChatService implements IWeChatService {

    @Override
    public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) {
        callback.loginCallback(null);
    }
}
