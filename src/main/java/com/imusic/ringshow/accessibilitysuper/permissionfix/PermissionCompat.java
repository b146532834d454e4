package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Platform checks and settings pages for the permissions the repair screen handles.
 */
public class PermissionCompat {

    /**
     * Ids 1 to 3 key both checkPermissionStatus and getSettingsIntent. Any other id reads as not
     * granted and has no settings page.
     */
    public static final int ID_OVERLAY = 1;
    public static final int ID_WRITE_SETTINGS = 2;
    public static final int ID_NOTIFICATION_ACCESS = 3;

    /** Answer of checkPermissionStatus for a granted permission. */
    public static final int STATUS_GRANTED = 3;
    public static final int STATUS_DENIED = 0;

    /**
     * Asks the platform whether permission {@code id} is granted; {@code type} is the caller's kind of
     * check and does not change the answer.
     */
    public static int checkPermissionStatus(Context context, int id, int type) {
        // A null context reads as not granted, so callers without a context get STATUS_DENIED
        // rather than an exception.
        if (context == null) {
            return STATUS_DENIED;
        }
        boolean granted;
        switch (id) {
            case ID_OVERLAY:
                granted = Settings.canDrawOverlays(context);
                break;
            case ID_WRITE_SETTINGS:
                granted = Settings.System.canWrite(context);
                break;
            case ID_NOTIFICATION_ACCESS:
                // Granted when this package has a component in the enabled notification listeners
                // setting.
                granted = AccessibilityUtil.isPackageListed(context, "enabled_notification_listeners");
                break;
            default:
                granted = false;
        }
        return granted ? STATUS_GRANTED : STATUS_DENIED;
    }

    /**
     * The system page where the user grants permission {@code id}, or null for an unknown id.
     */
    public static Intent getSettingsIntent(Context context, int id) {
        // The context must be non-null even for an unknown id, since the package URI is built
        // before the switch.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        switch (id) {
            case ID_OVERLAY:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            case ID_WRITE_SETTINGS:
                return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
            case ID_NOTIFICATION_ACCESS:
                // The notification listener page is not per package, so it takes no package URI.
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            default:
                return null;
        }
    }

    /**
     * Drops null entries and repeated ids from the list, in place, and returns the same list.
     */
    public static ArrayList<AutoPermission> normalizePermissions(ArrayList<AutoPermission> permissions) {
        // The first entry with an id is kept, and list order is kept. Example: ids [1, null, 2, 1]
        // become [1, 2]. A null list throws.
        Set<Integer> seen = new HashSet<>();
        Iterator<AutoPermission> iterator = permissions.iterator();
        while (iterator.hasNext()) {
            AutoPermission permission = iterator.next();
            if (permission == null || !seen.add(permission.getId())) {
                iterator.remove();
            }
        }
        return permissions;
    }
}
