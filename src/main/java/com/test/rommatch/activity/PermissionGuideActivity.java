/*
 * startGuide launches this screen with a message in the intent, and onCreate shows that message in
 * the guide text view of its layout.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.test.rommatch.R;

/**
 * Tells the user what to switch on in the system settings.
 */
public class PermissionGuideActivity extends Activity {

    public static final String EXTRA_MESSAGE = "message";

    public static void startGuide(Context context, String message) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        // NEW_TASK lets startGuide be called with a non-activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        TextView messageView = findViewById(R.id.guide_message);
        // The text comes from the launching intent, so a recreated activity with the same intent
        // shows the same message again.
        messageView.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
    }
}
