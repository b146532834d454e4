/*
 * Drives several library parts from a Robolectric test and prints what each shows, asserting
 * nothing. It shows and dismisses a layout dialog, then writes a 64x48 green PNG to the cache
 * folder and waits for ImageLoader to draw it. Next it opens the permission list screen with two
 * permission entries and prints each row. Finally it starts the SDK, prints its channel and
 * request header, and sets a user id while listening on the default EventBus.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.stepaward.business.dialog.LayoutDialog;
import com.quavafen.stepaward.business.drawable.ImageLoader;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.UserIdentifyChanged;

/** Runs the library the way a host app does and prints what each part shows. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Registered only around the setUserIdentify call at the end of run, so it prints only events
     * posted in that window.
     */
    @Subscribe
    public void onUserIdentifyChanged(UserIdentifyChanged event) {
        System.out.println("EventBus got UserIdentifyChanged: " + event.userIdentify);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LayoutDialog dialog = new LayoutDialog(activity, android.R.layout.simple_list_item_1);
        dialog.show();
        System.out.println("LayoutDialog showing: " + dialog.isShowing());
        dialog.dismiss();

        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(activity.getCacheDir(), "example.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 48));
        // The bitmap is saved as a file first because the loader is given a file path, not a
        // bitmap.
        ImageLoader.loadDrawable(activity.getApplicationContext(), view, file.getAbsolutePath());
        // Loading finishes asynchronously, so the loop idles the main looper up to 300 times, 10
        // ms apart, and prints "nothing" if no drawable arrives.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("ImageLoader drew " + (view.getDrawable() == null ? "nothing"
                : view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight()));

        ArrayList<AutoPermission> permissions = new ArrayList<>();
        permissions.add(new AutoPermission(1, "Display over other apps", 3));
        permissions.add(new AutoPermission(3, "Notification access", 3));
        Intent intent = new Intent(activity, PermissionListActivity.class)
                .putParcelableArrayListExtra(PermissionListActivity.EXTRA_PERMISSIONS, permissions);
        PermissionListActivity screen = Robolectric.buildActivity(PermissionListActivity.class, intent).setup().get();
        // Idling lets the RecyclerView bind and lay out its rows before the loop counts children.
        // Only laid-out rows are printed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(R.id.permission_list_rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.permission_name);
            TextView status = rows.getChildAt(i).findViewById(R.id.permission_status);
            System.out.println("Permission row: " + name.getText() + " - " + status.getText());
        }

        SceneAdParams params = new SceneAdParams();
        params.setPrdid("1001");
        params.setChannel("20");
        AdSdkManager.initFull(activity.getApplication(), params);
        System.out.println("AdSdkManager initialized: " + AdSdkManager.isInitialized()
                + ", channel " + AdSdkManager.getChannel());
        System.out.println("Request header: " + AdSdkManager.buildRequestHeader());
        // Registering just before setUserIdentify and unregistering right after keeps this
        // instance off the shared bus once run ends.
        EventBus.getDefault().register(this);
        AdSdkManager.setUserIdentify("user-42");
        EventBus.getDefault().unregister(this);
    }
}
