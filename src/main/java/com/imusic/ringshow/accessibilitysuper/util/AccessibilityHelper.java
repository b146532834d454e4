/*
 * A single shared instance keeps a per-id map of permission states, a weak link to the repair list
 * fragment and a listening flag. init and destroy both clear the states and turn listening off,
 * but only destroy drops the fragment.
 */
package com.imusic.ringshow.accessibilitysuper.util;

import android.util.SparseIntArray;

import com.test.rommatch.fragment.PermissionListFragment;

import java.lang.ref.WeakReference;

/**
 * Keeps what the accessibility service reports for the repair screen: the state of each permission
 * and whether it is listening for a grant.
 */
public class AccessibilityHelper {

    private static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    private final SparseIntArray states = new SparseIntArray();
    private WeakReference<PermissionListFragment> fragment;
    private boolean listening;

    public static AccessibilityHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        states.clear();
        listening = false;
    }

    public void register(WeakReference<PermissionListFragment> fragment) {
        this.fragment = fragment;
    }

    public boolean isWaitingForGrant() {
        // A fragment that has been garbage collected counts as gone, so the wait ends when the
        // screen is released even if stopListening was never called.
        return listening && fragment != null && fragment.get() != null;
    }

    public void setPermissionState(int id, int state) {
        // A later state for the same id replaces the earlier one.
        states.put(id, state);
    }

    public void startListening() {
        listening = true;
    }

    public void stopListening() {
        listening = false;
    }

    public void destroy() {
        stopListening();
        states.clear();
        fragment = null;
    }
}
