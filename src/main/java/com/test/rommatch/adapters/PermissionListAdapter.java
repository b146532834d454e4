/*
 * Binds each AutoPermission to a row showing its name and, when showStatus is set, a status label
 * and color chosen from its status code.
 */
package com.test.rommatch.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;

/**
 * Rows of the repair screen: each permission's name and status.
 */
public class PermissionListAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {

    private final boolean showStatus;

    /**
     * The list becomes the base adapter's data; showStatus stays fixed for the adapter's life.
     */
    public PermissionListAdapter(ArrayList<AutoPermission> permissions, boolean showStatus) {
        super(R.layout.item_permission_list, permissions);
        this.showStatus = showStatus;
    }

    @Override
    protected void convert(BaseViewHolder holder, AutoPermission permission) {
        holder.setText(R.id.permission_name, permission.getName());
        // Only the status view is hidden; its text and color are still set below.
        holder.setGone(R.id.permission_status, !showStatus);
        int status;
        int color;
        // Status 1 maps to granted and 2 to skipped; every other value, 3 and 0 included, falls to
        // the denied text and color.
        switch (permission.getStatus()) {
            case 1:
                status = R.string.permission_status_granted;
                color = R.color.permission_status_granted;
                break;
            case 2:
                status = R.string.permission_status_skipped;
                color = R.color.permission_status_skipped;
                break;
            default:
                status = R.string.permission_status_denied;
                color = R.color.permission_status_denied;
        }
        holder.setText(R.id.permission_status, status);
        holder.setTextColorRes(R.id.permission_status, color);
    }
}
