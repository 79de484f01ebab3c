/*
 * Page started through start with two string extras. onCreate shows the displayText extra as a
 * text row under the title.
 */
package com.ixdarix.whenchat.activity.mainframe.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.whenchat.activity.PageActivity;

/**
 * Tells the member that the certification did not pass, with the server's text.
 */
public class CertNotPassedAlertActivity extends PageActivity {
    public static void start(Context context, String sampleImageCode, String displayText) {
        Intent intent = new Intent(context, CertNotPassedAlertActivity.class);
        // The keys here must match the names onCreate reads. A missing displayText leaves the text
        // row empty.
        intent.putExtra("sampleImageCode", sampleImageCode);
        intent.putExtra("displayText", displayText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("displayText"));
        content.addView(text);
    }
}
