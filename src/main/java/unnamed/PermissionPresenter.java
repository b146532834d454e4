package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionCompat;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionLogger;

import java.util.List;

/**
 * Actions on the rows of the repair screen.
 */
public class PermissionPresenter {

    private final PermissionListAdapter adapter;
    private final Fragment fragment;
    private final Runnable onClose;
    private List<AutoPermission> permissions;
    private Runnable onRefresh;

    public PermissionPresenter(PermissionListAdapter adapter, Fragment fragment, Runnable onClose) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.onClose = onClose;
    }

    /**
     * Opens the system page of a permission that is still not granted. When the permission is granted
     * already the screen is refreshed instead, and when nothing is left to grant it closes.
     */
    public void onPermissionClick(AutoPermission permission) {
        // This is checked before the tapped row. Once every bound row is granted, any tap closes
        // the screen. An empty bound list counts as all granted and closes too. Before
        // bindPermissions runs, permissions is null and this step is skipped.
        if (permissions != null && isAllGranted(permissions)) {
            onClose.run();
            return;
        }
        // requireContext throws while the fragment is detached, so taps must only arrive while it
        // is attached.
        Context context = fragment.requireContext();
        // Asks the system for the live state instead of the row's stored status, which may be out
        // of date.
        if (PermissionCompat.checkPermissionStatus(context, permission.getId(), 1) == PermissionCompat.STATUS_GRANTED) {
            if (onRefresh != null) {
                onRefresh.run();
            }
            return;
        }
        Intent intent = PermissionCompat.getSettingsIntent(context, permission.getId());
        // With no settings page for this id, the tap does nothing.
        if (intent == null) {
            return;
        }
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PermissionLogger.logError(e.toString());
        }
    }

    /**
     * Only status 1 counts as granted.
     */
    public int countGranted(List<AutoPermission> permissions) {
        int count = 0;
        for (AutoPermission permission : permissions) {
            if (permission.getStatus() == 1) {
                count++;
            }
        }
        return count;
    }

    /** Shows the list and keeps the action that refreshes it. */
    public void bindPermissions(List<AutoPermission> permissions, Runnable onRefresh) {
        this.permissions = permissions;
        this.onRefresh = onRefresh;
        adapter.setList(permissions);
    }

    /**
     * An empty list gives 0 == 0, so it counts as all granted.
     */
    public boolean isAllGranted(List<AutoPermission> permissions) {
        return countGranted(permissions) == permissions.size();
    }
}
