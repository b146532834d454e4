package com.quavafen.stepaward.business.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayoutDialogTest {

    @Test
    public void inflatesOnceShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutDialog dialog = new LayoutDialog(activity, android.R.layout.simple_list_item_1);
        assertTrue(dialog.contentView instanceof TextView);
        TextView inflated = (TextView) dialog.contentView;

        dialog.show();
        assertTrue(dialog.isShowing());
        assertSame(inflated, dialog.findViewById(android.R.id.text1));
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showOnFinishedActivityAndLateDismissDoNotThrow() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LayoutDialog shown = new LayoutDialog(controller.get(), android.R.layout.simple_list_item_1);
        shown.show();
        controller.get().finish();
        new LayoutDialog(controller.get(), android.R.layout.simple_list_item_1).show();
        controller.destroy();
        shown.dismiss();
        shown.dismiss();
        assertNotNull(shown.contentView);
    }
}
