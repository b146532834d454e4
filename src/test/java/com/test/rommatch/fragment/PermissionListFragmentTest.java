/*
 * Drives PermissionListActivity on Robolectric with lists of AutoPermission rows and checks the
 * repair screen end to end. Grant state comes from the shadowed overlay check and from secure
 * settings the test writes, so each case flips these before or after opening the screen. Small
 * helpers open the activity and run its posted work, read row and title text, tap rows, and take
 * the next started activity. Cases cover shown rows, the repair button with accessibility off and
 * on, row taps, closing, an empty list and a recreated screen.
 */
package com.test.rommatch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.util.AccessibilityHelper;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RetryCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Shared static state is reset and the overlay check is turned to denied before each test,
        // so grant state never carries from one test into the next.
        RetryCounter.reset();
        ShadowSettings.setCanDrawOverlays(false);
    }

    private static ArrayList<AutoPermission> permissions(AutoPermission... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static AutoPermission overlay() {
        return new AutoPermission(1, "Overlay", 3);
    }

    private static AutoPermission notificationAccess() {
        return new AutoPermission(3, "Notifications", 3);
    }

    private ActivityController<PermissionListActivity> open(Intent intent) {
        ActivityController<PermissionListActivity> controller =
                Robolectric.buildActivity(PermissionListActivity.class, intent).setup();
        // setup runs create, start and resume; idling then runs whatever the screen posted to the
        // main looper, so rows are bound before any read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ActivityController<PermissionListActivity> open(ArrayList<AutoPermission> list) {
        return open(new Intent(app, PermissionListActivity.class)
                .putParcelableArrayListExtra(PermissionListActivity.EXTRA_PERMISSIONS, list));
    }

    private static String text(PermissionListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(PermissionListActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.permission_list_rv);
        // Reads a view inside the holder at that adapter position; this works only for rows the
        // RecyclerView has laid out, otherwise the holder is null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    private static void tapRow(PermissionListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.permission_list_rv);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void accessibilityOn() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Marks an accessibility service of this package as enabled in secure settings, the state
        // these tests call accessibility on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.RepairService");
    }

    private Intent nextStarted() {
        // Removes and returns the next activity intent the app started, or null when there is
        // none, so each call sees a new start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsRowsTitleCountAndTips() {
        ShadowSettings.setCanDrawOverlays(true);
        PermissionListActivity activity = open(permissions(overlay(), notificationAccess())).get();

        assertEquals("Permission repair", activity.getTitle().toString());
        assertEquals("Overlay", row(activity, 0, R.id.permission_name));
        assertEquals("Granted", row(activity, 0, R.id.permission_status));
        assertEquals("Notifications", row(activity, 1, R.id.permission_name));
        assertEquals("Not granted", row(activity, 1, R.id.permission_status));
        // Only the overlay row is granted, so the title shows a count of 1 and the tips show the
        // app's label.
        assertEquals("1", text(activity, R.id.fragment_permission_list_title));
        String label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        assertEquals(label, text(activity, R.id.fragment_permission_list_tips));

        PermissionListActivity byIndex = open(new Intent(app, PermissionListActivity.class)
                .putExtra(PermissionListActivity.EXTRA_INDEX, 2)).get();
        assertEquals(1, ((RecyclerView) byIndex.findViewById(R.id.permission_list_rv)).getAdapter().getItemCount());
        assertEquals("Notification access", row(byIndex, 0, R.id.permission_name));
    }

    @Test
    public void repairWithAccessibilityOffShowsTheGuideAfterItsDelay() {
        PermissionListActivity activity = open(permissions(overlay(), notificationAccess())).get();
        activity.findViewById(R.id.fragment_permission_list_repair).performClick();
        // Nothing starts on the click itself; the guide is posted with a delay that 600 ms of
        // looper time covers.
        assertNull(nextStarted());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent guide = nextStarted();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.hasExtra(PermissionGuideActivity.EXTRA_MESSAGE));
        PermissionGuideActivity shown = Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get();
        assertEquals(guide.getStringExtra(PermissionGuideActivity.EXTRA_MESSAGE),
                ((TextView) shown.findViewById(R.id.guide_message)).getText().toString());
        // Showing the guide leaves the list screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void repairWithAccessibilityOnOpensTheSettingsPageThenChecksEachPermissionAndCloses() {
        accessibilityOn();
        ShadowLog.clear();
        PermissionListActivity activity = open(permissions(overlay(), notificationAccess())).get();
        // The screen opens while the overlay check still says denied. Both grants are then made
        // behind it, as if on the settings page.
        assertEquals("Not granted", row(activity, 0, R.id.permission_status));
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        activity.findViewById(R.id.fragment_permission_list_repair).performClick();
        // With accessibility on, repair first opens the app's details settings page, and the
        // screen stays open.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertFalse(activity.isFinishing());

        // Idling runs the recheck: both rows now read Granted, the screen finishes, nothing else
        // starts and no error is logged under PermissionRepair.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Granted", row(activity, 0, R.id.permission_status));
        assertEquals("Granted", row(activity, 1, R.id.permission_status));
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
        assertTrue(ShadowLog.getLogsForTag("PermissionRepair").stream().noneMatch(l -> l.type == Log.ERROR));

        ShadowSettings.setCanDrawOverlays(false);
        PermissionListActivity partly = open(permissions(overlay(), notificationAccess())).get();
        partly.findViewById(R.id.fragment_permission_list_repair).performClick();
        // With overlay denied again, the accessibility helper is no longer waiting for a grant
        // right after the click.
        assertFalse(AccessibilityHelper.getInstance().isWaitingForGrant());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not granted", row(partly, 0, R.id.permission_status));
        assertTrue(partly.isFinishing());
        // A permission left ungranted still closes the screen, but this time an error is logged
        // under PermissionRepair.
        assertTrue(ShadowLog.getLogsForTag("PermissionRepair").stream().anyMatch(l -> l.type == Log.ERROR));
    }

    @Test
    public void tappingARowOpensItsSettingsPageOnlyWhileRepairing() {
        PermissionListActivity activity = open(permissions(overlay(), notificationAccess())).get();
        tapRow(activity, 1);
        // Before repair is pressed, a row tap starts nothing; afterwards, tapping the
        // notifications row opens the notification listener settings.
        assertNull(nextStarted());

        activity.findViewById(R.id.fragment_permission_list_repair).performClick();
        tapRow(activity, 1);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void closeRechecksStatesClosesAndTellsWhetherAllAreGranted() {
        PermissionListActivity refused = open(permissions(overlay())).get();
        refused.findViewById(R.id.close_iv).performClick();
        assertTrue(refused.isFinishing());
        // isComplete tells whether every permission was granted when the close button rechecked
        // them.
        assertFalse(refused.isComplete());

        ShadowSettings.setCanDrawOverlays(true);
        PermissionListActivity granted = open(permissions(overlay())).get();
        granted.findViewById(R.id.close_iv).performClick();
        assertTrue(granted.isFinishing());
        assertTrue(granted.isComplete());
    }

    @Test
    public void emptyListShowsNoRowsAndStaysOpen() {
        PermissionListActivity activity = open(permissions()).get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.permission_list_rv)).getAdapter().getItemCount());
        // An empty list gives no rows, an empty title rather than 0, and no automatic close.
        assertEquals("", text(activity, R.id.fragment_permission_list_title));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoringARepairingScreenWithMissingPermissionsCloses() {
        ActivityController<PermissionListActivity> controller = open(permissions(overlay()));
        controller.get().findViewById(R.id.fragment_permission_list_repair).performClick();
        // Recreating after repair was pressed keeps the repairing state; with the overlay still
        // denied, the restored screen finishes once its posted work runs.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
