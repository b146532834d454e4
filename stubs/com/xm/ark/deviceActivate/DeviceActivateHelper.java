// Stand-in for the device activation backend: no backend is reached, so every answer is "not activated".
package com.xm.ark.deviceActivate;

import android.app.Activity;

import com.xm.ark.privacyAgreement.PrivacyCallback;

public class DeviceActivateHelper {

    private static final DeviceActivateHelper INSTANCE = new DeviceActivateHelper();

    public static DeviceActivateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isActivated() {
        return false;
    }

    public void init(boolean waitMs, boolean needSensors) {
    }

    /** No agreement page is shown here: the answer is "not agreed". */
    public void requestPrivacy(Activity activity, PrivacyCallback callback) {
        callback.onPrivacyResult(false);
    }

    public boolean prejudge(PrejudgeNatureBean bean) {
        return false;
    }

    public void deviceActivate(Activity activity) {
        ActivateManager.getInstance().onActivateResult(ActivateManager.CODE_NOT_ACTIVATED, "not activated");
    }
}
