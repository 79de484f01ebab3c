/*
 * Shows a message dialog at 80% of the screen width, with a confirm button on the right and an
 * optional cancel button on the left. The setters return the dialog for chaining. Each button
 * setter sets the text and wraps the listener in a DialogButtonClickListener bound to this dialog.
 * The cancel button is made visible only in show, and only when one of the cancel setters was
 * called. On API 17 and later the context must be an Activity, since show casts it.
 */
package com.ixdarix.whenchat.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.utils.DisplayUtils;
import com.ixdarix.whenchat.utils.StringUtil;

public class GeneralDialog extends Dialog {
    private LinearLayout contentLayout;
    private TextView messageView;
    private TextView leftButton, rightButton;
    private boolean cancelVisible = false;
    private Context context;

    public GeneralDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        initViews();
    }

    private GeneralDialog initViews() {
        setContentView(R.layout.dialog_general_self);
        contentLayout = findViewById(R.id.llDialogRoot);
        messageView = findViewById(R.id.tvMsg);
        leftButton = findViewById(R.id.btnLeft);
        rightButton = findViewById(R.id.btnRight);

        // At 80% of screen width, a 1080 px wide screen gives content 864 px wide.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (0.8 * DisplayUtils.getScreenWidth(context)), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public GeneralDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public GeneralDialog setMessage(@StringRes int message) {
        messageView.setText(message);
        return this;
    }

    public GeneralDialog setMessageColor(@ColorInt int color) {
        messageView.setTextColor(color);
        return this;
    }

    public GeneralDialog setMessageSize(float size) {
        messageView.setTextSize(size);
        return this;
    }


    public GeneralDialog setConfirmButton(@StringRes int text, View.OnClickListener listener) {
        // A resource id of 0 falls back to the default confirm text.
        if (text == 0) {
            rightButton.setText(R.string.wc_confirm);
        } else {
            rightButton.setText(text);
        }
        bindClick(rightButton, listener);
        return this;
    }

    public GeneralDialog setConfirmButton(String text, View.OnClickListener listener) {
        // Null or empty text, as judged by StringUtil.isEmpty, falls back to the default confirm
        // text.
        if (StringUtil.isEmpty(text)) {
            rightButton.setText(R.string.wc_confirm);
        } else {
            rightButton.setText(text);
        }
        bindClick(rightButton, listener);
        return this;
    }

    public GeneralDialog setCancelButton(@StringRes int text, View.OnClickListener listener) {
        // The flag only records that a cancel button is wanted; showCancelIfNeeded makes it
        // visible later.
        cancelVisible = true;
        if (text == 0) {
            leftButton.setText(R.string.wc_cancel);
        } else {
            leftButton.setText(text);
        }
        bindClick(leftButton, listener);
        return this;
    }

    public GeneralDialog setCancelButton(String text, View.OnClickListener listener) {
        cancelVisible = true;
        if (StringUtil.isEmpty(text)) {
            leftButton.setText(R.string.wc_cancel);
        } else {
            leftButton.setText(text);
        }
        bindClick(leftButton, listener);
        return this;
    }

    public GeneralDialog showCancelButton() {
        cancelVisible = true;
        leftButton.setText(R.string.wc_cancel);
        // Binds a null listener, so the DialogButtonClickListener gets only this dialog.
        bindClick(leftButton, null);
        return this;
    }

    private void bindClick(View button, View.OnClickListener listener) {
        button.setOnClickListener(new DialogButtonClickListener(this, listener));
    }

    private void showCancelIfNeeded() {
        if (cancelVisible) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // isDestroyed exists only from API 17, so older versions show without the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Showing is skipped when the Activity is already destroyed.
            if (!((Activity) context).isDestroyed()) {
                showCancelIfNeeded();
                super.show();
            }
        } else {
            showCancelIfNeeded();
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is printed and swallowed, so callers never see
        // it.
        try {
            super.dismiss();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
