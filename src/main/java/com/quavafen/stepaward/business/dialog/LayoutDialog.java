/*
 * Dialog that inflates the given layout when constructed and installs that view in onCreate, while
 * show and dismiss swallow any exception the framework throws.
 */
package com.quavafen.stepaward.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.xmiles.stepaward.business.R;

public class LayoutDialog extends Dialog {
    /**
     * Set to true in onStop and never reset.
     */
    private boolean stopped;
    private int layoutId;
    protected View contentView;

    public LayoutDialog(Activity context, int layoutId) {
        this(context, R.style.customDialog, layoutId);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(contentView);
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    public LayoutDialog(Activity context, int style, int layoutId) {
        super(context, style);
        this.layoutId = layoutId;
        // Inflating in the constructor lets subclasses reach contentView before show; with no
        // parent, the layout root's own layout parameters are dropped.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }
}
