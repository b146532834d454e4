/*
 * Runs LayoutDialog on Robolectric against a real activity. One test checks that the layout is
 * inflated once and that the same view is what the shown dialog holds. The other checks that
 * window-manager errors during show and dismiss never reach the caller.
 */
package com.quavafen.stepaward.business.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutDialogTest {

    @Test
    public void inflatesOnceShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutDialog dialog = new LayoutDialog(activity, android.R.layout.simple_list_item_1);
        // contentView is already inflated before show, so inflation happens in the constructor.
        assertTrue(dialog.contentView instanceof TextView);
        TextView inflated = (TextView) dialog.contentView;

        dialog.show();
        assertTrue(dialog.isShowing());
        // Finding the same TextView after show means the shown window uses the constructor's view,
        // not a fresh inflation.
        assertSame(inflated, dialog.findViewById(android.R.id.text1));
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    /**
     * This test has no assertions: it passes only if neither show nor dismiss lets an exception
     * escape.
     */
    @Test
    public void showAndDismissSwallowWindowManagerErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The window added behind the dialog's back: the platform show throws "already added".
        LayoutDialog early = new LayoutDialog(activity, android.R.layout.simple_list_item_1);
        early.getWindow().getWindowManager().addView(early.getWindow().getDecorView(), early.getWindow().getAttributes());
        early.show();

        // The window removed behind the dialog's back: the platform dismiss throws "not attached".
        LayoutDialog shown = new LayoutDialog(activity, android.R.layout.simple_list_item_1);
        shown.show();
        shown.getWindow().getWindowManager().removeViewImmediate(shown.getWindow().getDecorView());
        shown.dismiss();
    }
}
