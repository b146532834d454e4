/*
 * Starts a WeChat login of a given int type, reporting through IWxCallback.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.beans.wx.IWxCallback;

public interface IWeChatService {
    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);
}
