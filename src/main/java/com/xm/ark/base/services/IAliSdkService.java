/*
 * Starts an Alipay login from an activity, with the result through IAliCallback.
 */
package com.xm.ark.base.services;

import android.app.Activity;

import com.xm.ark.base.beans.ali.IAliCallback;

public interface IAliSdkService {
    void callAliLoginAuthorize(Activity activity, boolean showLoading, IAliCallback callback);
}
