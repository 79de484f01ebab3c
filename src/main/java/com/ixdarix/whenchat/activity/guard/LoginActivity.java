/*
 * Sign-in page that reads a type and a message from its intent when it is created. It shows the
 * message as a dialog or a toast, or shows a fixed force-update dialog; any other type shows only
 * the title.
 */
package com.ixdarix.whenchat.activity.guard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.PageActivity;
import com.ixdarix.whenchat.utils.ToastUtil;

/**
 * The sign-in page. The sign-in itself is not part of this app's code here: the page shows what it
 * was started with ("Dialog": the message in a dialog, "Toast": a toast, "ForceUpdate": the
 * force-update notice).
 */
public class LoginActivity extends PageActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE = "message";

    public static void start(Context context, String type, String message, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start this page. CLEAR_TOP removes any activities
        // above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        // The extras are put after type and message, so keys named type or message in them replace
        // those values.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if ("Dialog".equals(type)) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.wc_confirm, null).show();
        } else if ("Toast".equals(type)) {
            ToastUtil.show(this, message);
        } else if ("ForceUpdate".equals(type)) {
            // This dialog is not cancelable, so back and outside taps leave it open. The message
            // extra is ignored for this type.
            new AlertDialog.Builder(this).setMessage(R.string.wc_force_update).setCancelable(false)
                    .setPositiveButton(R.string.wc_confirm, null).show();
        }
    }
}
