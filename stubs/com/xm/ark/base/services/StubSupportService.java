// Stand-in for the support module's winning dialog: a plain dialog over the current activity.
package com.xm.ark.base.services;

import android.app.Activity;
import android.app.AlertDialog;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;

public class StubSupportService implements ISupportService {

    @Override
    public void showGeneralWinningDialog(String userId, SceneAdPath adPath) {
        show(userId);
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath adPath) {
        show(null);
    }

    private void show(String message) {
        Activity activity = AdSdkManager.getCurrentActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity).setTitle("You won").setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
