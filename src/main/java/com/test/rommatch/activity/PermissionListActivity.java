package com.test.rommatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseIntArray;

import androidx.fragment.app.FragmentActivity;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionArgs;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.util.PermissionManager;

import java.util.ArrayList;

/**
 * Hosts the permission repair screen. The intent carries the list of AutoPermission under
 * EXTRA_PERMISSIONS, or an index into PermissionListProvider's list under EXTRA_INDEX, and the
 * "from home" flag under PermissionArgs.ARG_AUTO_START.
 */
public class PermissionListActivity extends FragmentActivity {

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_INDEX = "index";
    /** Whether the screen opens already repairing. */
    public static final boolean DEFAULT_REPAIRING = false;

    private final SparseIntArray itemStates = new SparseIntArray();
    private boolean complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate recreates saved fragments, so the context is set before that.
        PermissionManager.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
        // On recreation the fragment manager restores the fragment. Adding one again would show
        // two.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        boolean fromHome = intent.getBooleanExtra(PermissionArgs.ARG_AUTO_START, false);
        // A permission list in the intent wins over EXTRA_INDEX, and the index defaults to 0.
        ArrayList<AutoPermission> permissions = intent.getParcelableArrayListExtra(EXTRA_PERMISSIONS);
        PermissionListFragment fragment = permissions != null
                ? PermissionListFragment.newInstance(permissions, fromHome)
                : PermissionListFragment.newInstanceByIndex(intent.getIntExtra(EXTRA_INDEX, 0), fromHome);
        // commitNow attaches the fragment before onCreate returns, not on a later frame.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.permission_list_container, fragment)
                .commitNow();
    }

    /**
     * isComplete reflects the last notifyFlowState call and is false before any call.
     */
    public boolean isComplete() {
        return complete;
    }

    /** Closes the screen; complete says whether every permission was granted by then. */
    public void notifyFlowState(boolean complete) {
        // The flag is set before finish so that readers of isComplete see it after the screen
        // closes.
        this.complete = complete;
        finish();
    }

    /** The state (1 granted, 2 skipped, 0 refused) the flow reported for a permission. */
    public void updateItemState(int id, int state) {
        itemStates.put(id, state);
    }

    /** The accessibility service repairs from the app's settings page. */
    public void startRepair() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName())));
    }

    /** Sends the user to switch on the accessibility service. */
    public void openRepairPage() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
