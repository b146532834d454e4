/*
 * Shows a winning dialog for a user id or a prepared bean, tagged with its SceneAdPath.
 */
package com.xm.ark.base.services;

import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;

public interface ISupportService {
    void showGeneralWinningDialog(String userId, SceneAdPath adPath);

    void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath adPath);
}
