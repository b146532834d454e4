package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;

import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.fragment.PermissionFlowController;

import java.util.ArrayList;

/**
 * Holds the application context for the repair screens and the state of the repair flow.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();
    /**
     * flowActive is static, unlike flowFinished, which lives on the single instance.
     */
    private static boolean flowActive;

    private Context context;
    private ArrayList<AutoPermission> permissions;
    private boolean flowFinished;

    /** Called with the count of granted permissions when the flow ends. */
    public interface FlowCallback {
        void onComplete(int grantedCount);
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** The host hands its context over before the repair screen shows. */
    public void init(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same context as getContext.
     */
    public Context getAppContext() {
        return context;
    }

    /**
     * Must come before run, which binds the list stored here.
     */
    public PermissionManager startFlow(Activity activity, ArrayList<AutoPermission> permissions) {
        this.permissions = permissions;
        flowFinished = false;
        return this;
    }

    /** Binds the permissions given to startFlow to the controller; the callback marks the flow finished. */
    public void run(Activity activity, PermissionFlowController controller, FlowCallback callback) {
        // The callback must be non-null; it is called once the flow ends, right after flowFinished
        // is set.
        controller.bind(activity, permissions, grantedCount -> {
            flowFinished = true;
            callback.onComplete(grantedCount);
        });
    }

    public boolean isFlowFinished() {
        return flowFinished;
    }

    public static void setFlowActive(boolean active) {
        flowActive = active;
    }

    public void reset() {
        permissions = null;
        flowFinished = false;
    }
}
