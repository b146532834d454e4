package com.test.rommatch.fragment;

import android.content.Context;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionCompat;
import com.imusic.ringshow.accessibilitysuper.ui.flow.PermissionActionListener;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.DelayedTask;
import com.test.rommatch.util.PermissionManager;
import com.test.rommatch.util.RetryCounter;

import java.util.ArrayList;

/**
 * Walks the bound permissions one step each, checking every one through the platform and telling
 * the listener the outcome.
 */
public class PermissionFlowController {

    private PermissionActionListener listener;
    private Context context;
    private ArrayList<AutoPermission> permissions;
    private PermissionManager.FlowCallback callback;

    public void setListener(PermissionActionListener listener) {
        this.listener = listener;
    }

    public void bind(Context context, ArrayList<AutoPermission> permissions, PermissionManager.FlowCallback callback) {
        this.context = context.getApplicationContext();
        this.permissions = permissions;
        this.callback = callback;
    }

    /**
     * Runs the flow. The steps are driven by the accessibility service, so nothing runs while it is
     * off, and they run on the main thread after the caller has opened the page the service works in.
     * Permissions marked skipped (status 2) are reported as skipped, not checked.
     */
    public void start() {
        // Without a bind call, context and permissions are null, so start does nothing and no
        // callback fires.
        if (listener == null || permissions == null || !AccessibilityUtil.isAccessibilityEnabled(context)) {
            return;
        }
        // Posting with delay 0 still runs the walk on a later main-thread message, after start has
        // returned.
        DelayedTask.post(this::walk, 0L);
    }

    private void walk() {
        // Counts every walk, so repeated starts add up until RetryCounter.reset.
        RetryCounter.increment();
        int total = permissions.size();
        int remaining = total;
        int granted = 0;
        // An empty list skips the loop, then finishes at once with a granted count of 0.
        for (int step = 0; step < total; step++) {
            AutoPermission permission = permissions.get(step);
            listener.onStepStart(step);
            // remaining is lowered before the report, so the last permission reports 0.
            remaining--;
            // A skipped permission is not checked and does not count as granted.
            if (permission.getStatus() == 2) {
                listener.onPermissionSkipped(permission);
            } else {
                boolean isGranted = PermissionCompat.checkPermissionStatus(context, permission.getId(), 1)
                        == PermissionCompat.STATUS_GRANTED;
                if (isGranted) {
                    granted++;
                }
                listener.onPermissionResult(permission, isGranted, remaining);
            }
            // Integer percent of steps done. Example: with 3 permissions it reports 33, 66, 100.
            listener.onProgress((step + 1) * 100 / total);
        }
        listener.onFlowFinished(false);
        if (callback != null) {
            callback.onComplete(granted);
        }
    }
}
