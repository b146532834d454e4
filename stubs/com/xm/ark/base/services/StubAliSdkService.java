// Stand-in for Alipay sign-in: nobody is signed in.
package com.xm.ark.base.services;

import android.app.Activity;

import com.xm.ark.base.beans.ali.IAliCallback;

public class StubAliSdkService implements IAliSdkService {

    @Override
    public void callAliLoginAuthorize(Activity activity, boolean showLoading, IAliCallback callback) {
        callback.loginCallback(null);
    }
}
