/*
 * Turns one-byte status replies from the server into user notices: a maintenance-time dialog, a
 * fixed-text dialog, a forced-update dialog, or an error toast prefixed with the port code.
 * handleResponse returns true when it has dealt with the reply, or has no context, so the caller
 * can skip normal parsing. It returns false for null and for any length other than one. Dialogs
 * either open the login screen directly or go through GuardDialogHelper, depending on the stored
 * "Exit" preference. The remaining public helpers show plain toasts for parameter and parse
 * errors.
 */
package com.ixdarix.whenchat.entity;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.guard.GuardDialogHelper;
import com.ixdarix.whenchat.activity.guard.LoginActivity;
import com.ixdarix.whenchat.utils.DebugLog;
import com.ixdarix.whenchat.utils.PrefsUtil;
import com.ixdarix.whenchat.utils.StringUtil;
import com.ixdarix.whenchat.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

public class ResponseHandler {
    public static final int CODE_200 = 200;
    public static final int CODE_100 = 100;

    /**
     * Same as passing canLogin false, so the error-code paths never start the login screen; the
     * dialog paths still can.
     */
    public static boolean handleResponse(Context context, byte[] response, String portCode) {
        return handleResponse(context, response, portCode, false);
    }

    public static boolean handleResponse(Context context, byte[] response, String portCode, boolean canLogin) {
        // Nothing can be shown without a context, but the reply is still reported as handled so
        // the caller stops processing it.
        if (context == null) {
            DebugLog.log("ToPack.onPublicEvent context == null");
            return true;
        }

        // A null reply is returned to the caller as unhandled.
        if (response == null) {
            DebugLog.log("ToPack.onPublicEvent response == null");
            return false;
        }

        if (response.length == 1) {
            // Masking gives 0 to 255, so bytes above 127 are not negative; for example byte -56
            // becomes 200.
            int i = (response[0] & 0xFF);
            DebugLog.log("response[0]=" + response[0] + ", i=" + i);
            // The value minus 60 is put into the maintenance-time text, so a byte of 75 shows 15.
            if (i >= 60) {
                String text = context.getString(R.string.wc_public_system_maintaining_time);
                text = String.format(text, (i - 60) + "");
                showDialog(context, "Dialog", text);
                return true;
            }
            // Below 60 the byte is read as one UTF-8 character, so only the digits '0' to '9' (48
            // to 57) parse, giving event 0 to 9; any other byte ends in the NumberFormatException
            // branch.
            try {
                String errstr = new String(response, "utf-8");
                int event = Integer.parseInt(errstr);
                DebugLog.log("PortCode=" + portCode + ", Event=" + event);

                // Events 1 to 4 and anything unlisted, such as 0, share the generic system-error
                // toast. Events 5, 6, 8 and 9 show fixed dialog texts, and 7 shows a dialog of
                // type ForceUpdate with no text.
                switch (event) {
                    case 1:
                    {
                        showErrorCode(context, R.string.wc_public_system_error, event, portCode, canLogin);
                        break;
                    }
                    case 2:
                    {
                        showErrorCode(context, R.string.wc_public_system_error, event, portCode, canLogin);
                        break;
                    }
                    case 3:
                    {
                        showErrorCode(context, R.string.wc_public_system_error, event, portCode, canLogin);
                        break;
                    }
                    case 4:
                    {
                        showErrorCode(context, R.string.wc_public_system_error, event, portCode, canLogin);
                        break;
                    }
                    case 5: //System maintenance
                    {
                        showDialog(context, "Dialog", context.getString(R.string.wc_public_system_maintaining));
                        break;
                    }
                    case 6: //Forbidden
                    {
                        showDialog(context, "Dialog", context.getString(R.string.wc_public_login_forbid));
                        break;
                    }
                    case 7: //Force client to upgrade
                    {
                        showDialog(context, "ForceUpdate", null);
                        break;
                    }
                    case 8: //Account banned
                    {
                        showDialog(context, "Dialog", context.getString(R.string.wc_public_account_banned));
                        break;
                    }
                    case 9: //Gender error
                    {
                        showDialog(context, "Dialog", context.getString(R.string.wc_public_gender_error));
                        break;
                    }
                    default: {
                        showErrorCode(context, R.string.wc_public_system_error, event, portCode, canLogin);
                        break;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showMessage(context, "UnsupportedEncodingException\n" + String.format(context.getString(R.string.wc_public_system_error), response[0]), canLogin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showMessage(context, "NumberFormatException\n" + String.format(context.getString(R.string.wc_public_system_error), response[0]), canLogin);
            }
            // Every one-byte reply counts as handled, whichever branch ran.
            return true;
        }

        // Empty replies and replies of two or more bytes are left to the caller.
        return false;
    }

    /**
     * A Toast needs a Looper, so the toast is shown only on the main thread, and there the login
     * screen opens with no type or text if canLogin is set. On other threads nothing is shown
     * unless canLogin is set; in that case the message goes to the login screen with type Toast.
     */
    private static void showMessage(Context context, String message, boolean canLogin) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtil.show(context, message);
            if (canLogin) {
                LoginActivity.start(context, null, null, null);
            }
        } else {
            if (canLogin) {
                LoginActivity.start(context, "Toast", message, null);
            }
        }
    }

    /**
     * The "Exit" preference defaults to true, and then the login screen opens at once with the
     * type and text. Otherwise a LoginRedirect carrying them is handed to
     * GuardDialogHelper.execute.
     */
    private static void showDialog(Context context, String type, String text) {
        if (PrefsUtil.getBoolean(context, "Exit", true)) {
            LoginActivity.start(context, type, text, null);
        } else {
            LoginRedirect redirect = new LoginRedirect(type, text);
            GuardDialogHelper.execute(context, redirect);
        }

    }


    /**
     * Formats the event into the resource text and puts the port code in front, so port 11_120
     * with event 3 gives "11_120 : " followed by that text. Thread and canLogin handling match
     * showMessage.
     */
    private static void showErrorCode(Context context, @StringRes int resId, int event, String portCode, boolean canLogin) {
        String text = String.format(context.getString(resId), event);
        // The port prefix is added only when formatting gave non-empty text.
        if (StringUtil.isNotEmpty(text)) {
            text = portCode + " : " + text;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtil.show(context, text);
            if (canLogin) {
                LoginActivity.start(context, null, null, null);
            }
        } else {
            if (canLogin) {
                LoginActivity.start(context, "Toast", text, null);
            }
        }
    }

    /**
     * Does nothing for a null context; there is no thread check, so the caller must be on a thread
     * with a Looper.
     */
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null context shows nothing; a non-null message is appended straight after the resource
     * text.
     */
    public static void showParameterError(Context context, String message) {
        if (context != null) {
            String hint;
            if (message != null) {
                hint = context.getString(R.string.wc_response_parameter_error) + message;
            } else {
                hint = context.getString(R.string.wc_response_parameter_error);
            }
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows only the bare parse-error text.
     */
    public static void showDefaultParseError(Context context) {
        showParseError(context, null);
    }

    /**
     * Same null handling and appending as showParameterError, using the parse-error text.
     */
    public static void showParseError(Context context, String message) {
        if (context != null) {
            String hint;
            if (message != null) {
                hint = context.getString(R.string.wc_response_parse_error) + message;
            } else {
                hint = context.getString(R.string.wc_response_parse_error);
            }

            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
    }
}
