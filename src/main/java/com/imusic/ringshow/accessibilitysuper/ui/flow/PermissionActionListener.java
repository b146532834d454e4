package com.imusic.ringshow.accessibilitysuper.ui.flow;

import unnamed.PermissionStatusItem;

/**
 * Steps of a repair flow, as PermissionFlowController reports them.
 */
public interface PermissionActionListener {
    /**
     * remainingCount counts the permissions after this one, skipped ones included. It is 0 on the
     * last step.
     */
    void onPermissionResult(PermissionStatusItem result, boolean granted, int remainingCount);

    void onPermissionSkipped(PermissionStatusItem result);

    /**
     * The controller shown here always passes false.
     */
    void onFlowFinished(boolean aborted);

    void onStepStart(int step);

    /**
     * Progress runs from 0 to 100 in whole percent.
     */
    void onProgress(int progress);
}
