/*
 * Builds a fresh list of the three repairable permissions on every call, each starting at status
 * 3, and getCurrentId checks them in list order against the platform.
 */
package com.test.rommatch.util;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionCompat;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;

/**
 * The permissions this library can repair.
 */
public class PermissionListProvider {

    public static ArrayList<AutoPermission> getPermissions() {
        ArrayList<AutoPermission> permissions = new ArrayList<>();
        permissions.add(new AutoPermission(PermissionCompat.ID_OVERLAY, "Display over other apps", 3));
        permissions.add(new AutoPermission(PermissionCompat.ID_WRITE_SETTINGS, "Modify system settings", 3));
        permissions.add(new AutoPermission(PermissionCompat.ID_NOTIFICATION_ACCESS, "Notification access", 3));
        return permissions;
    }

    public static AutoPermission getPermission(int index) {
        // Builds the whole list to return one entry; an index outside 0 to 2 throws
        // IndexOutOfBoundsException.
        return getPermissions().get(index);
    }

    /**
     * The first permission that is still not granted, or -1 when all are.
     */
    public static int getCurrentId() {
        for (AutoPermission permission : getPermissions()) {
            // Uses the context PermissionManager holds, so init must run first; with no context
            // the check answers denied and ID_OVERLAY comes back.
            if (PermissionCompat.checkPermissionStatus(PermissionManager.getInstance().getAppContext(),
                    permission.getId(), 1) != PermissionCompat.STATUS_GRANTED) {
                return permission.getId();
            }
        }
        return -1;
    }
}
