// Stand-in for the SDK's debug page: a plain dialog.
package com.xm.ark.debug;

import android.app.Activity;
import android.app.AlertDialog;

public class DebugPage {

    private final Activity activity;

    public DebugPage(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle("SDK debug").setPositiveButton(android.R.string.ok, null).show();
    }
}
