/*
 * Checks how ResponseHandler treats a reply body of exactly one byte as a status code: 5 to 9 open
 * the login page with a type and notice, 0, 1 and 4 toast a system error naming the tag passed in,
 * and longer or null bodies are not status replies. It also checks the toast helpers. Another test
 * makes a real request through ApiClient and BaseObserver and checks that its status body reaches
 * the handler with the observer's context. Every login intent is read through nextLogin, which
 * also asserts the target is LoginActivity.
 */
package com.ixdarix.whenchat.entity;

import android.app.Activity;
import android.content.Intent;

import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.activity.guard.LoginActivity;
import com.ixdarix.whenchat.retrofit.ApiClient;
import com.ixdarix.whenchat.retrofit.BaseObserver;
import com.ixdarix.whenchat.utils.PrefsUtil;
import com.ixdarix.whenchat.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pb.ad.ADConfigBrowse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    /**
     * One plain activity serves as the context for every call in a test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent nextLogin() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void statusReplyReachesHandlerWithObserversContext() throws Exception {
        Stand.signIn(1005, UserSettings.GENDER_MALE);
        // Member 1005's ad-config request gets a status reply; the subscription runs on other
        // threads, so the test waits for a started activity before checking that the login message
        // contains "15".
        ApiClient.getInstance().getService().adConfigBrowse("ADConfigBrowse",
                ADConfigBrowse.ADConfigBrowseOnPack.newBuilder().setMemberID(1005).build())
                .compose(ApiClient.schedulerTransformer()).subscribe(new BaseObserver(activity, "19_101"));
        Stand.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextLogin();
        assertEquals("Dialog", intent.getStringExtra(LoginActivity.EXTRA_TYPE));
        assertTrue(intent.getStringExtra(LoginActivity.EXTRA_MESSAGE).contains("15"));
    }

    @Test
    public void eventDigitsOpenLoginWithTheirNotice() {
        // Each case is body digit, expected login type and expected message; 7 forces an update
        // and carries no message.
        String[][] cases = {{"5", "Dialog", "The system is under maintenance."}, {"6", "Dialog", "Signing in is forbidden."},
                {"7", "ForceUpdate", null}, {"8", "Dialog", "This account is banned."},
                {"9", "Dialog", "The gender of this account is wrong."}};
        for (String[] c : cases) {
            assertTrue(ResponseHandler.handleResponse(activity, c[0].getBytes(), "11_120"));
            Intent intent = nextLogin();
            assertEquals(c[1], intent.getStringExtra(LoginActivity.EXTRA_TYPE));
            assertEquals(c[2], intent.getStringExtra(LoginActivity.EXTRA_MESSAGE));
        }
    }

    @Test
    public void exitFalseHandsLoginToGuardHelperOnMainThread() {
        // With "Exit" set to false the login start is posted to the main looper, so nothing has
        // started until the looper idles.
        PrefsUtil.put(activity, "Exit", false);
        ResponseHandler.handleResponse(activity, "8".getBytes(), "11_120");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals("This account is banned.", nextLogin().getStringExtra(LoginActivity.EXTRA_MESSAGE));
    }

    @Test
    public void errorDigitsToastPortAndNumber() {
        // Digits 1, 4 and 0 each toast "11_120 : System error (n)" and never open login.
        for (String digit : new String[]{"1", "4", "0"}) {
            ResponseHandler.handleResponse(activity, digit.getBytes(), "11_120");
            assertEquals("11_120 : System error (" + digit + ")", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void nonDigitAndUnsignedBytes() {
        // ':' is byte 58, not a digit, so parsing fails yet the body still counts as handled and
        // the toast names NumberFormatException with 58.
        assertTrue(ResponseHandler.handleResponse(activity, new byte[]{':'}, "11_120"));
        assertEquals("NumberFormatException\nSystem error (58)", ShadowToast.getTextOfLatestToast());
        // 0xC8 is read unsigned as 200 rather than -56, and the login message that follows must
        // contain "140".
        ResponseHandler.handleResponse(activity, new byte[]{(byte) 0xC8}, "11_120");
        assertTrue(nextLogin().getStringExtra(LoginActivity.EXTRA_MESSAGE).contains("140"));
    }

    @Test
    public void onlyOneByteBodiesAreStatusReplies() {
        // Two bytes or a null body return false; one byte with a null context returns true but
        // starts nothing.
        assertFalse(ResponseHandler.handleResponse(activity, new byte[]{'5', '5'}, "11_120"));
        assertFalse(ResponseHandler.handleResponse(activity, null, "11_120"));
        assertTrue(ResponseHandler.handleResponse(null, new byte[]{'5'}, "11_120"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void toastsAppendTheMessageAndSkipNullContext() {
        // Parameter and parse errors append the given text to their base message, and a null text
        // adds nothing.
        ResponseHandler.showParameterError(activity, ": id");
        assertEquals("Parameter error: id", ShadowToast.getTextOfLatestToast());
        ResponseHandler.showParameterError(activity, null);
        assertEquals("Parameter error", ShadowToast.getTextOfLatestToast());
        ResponseHandler.showParseError(activity, "!");
        assertEquals("The reply could not be read!", ShadowToast.getTextOfLatestToast());
        ResponseHandler.showDefaultParseError(activity);
        assertEquals("The reply could not be read", ShadowToast.getTextOfLatestToast());
        ResponseHandler.showToast(activity, "11_120");
        assertEquals("11_120", ShadowToast.getTextOfLatestToast());
        // With a null context none of the helpers shows a toast, so the count stays the same.
        int shown = ShadowToast.shownToastCount();
        ResponseHandler.showToast(null, "x");
        ResponseHandler.showParseError(null, "x");
        ResponseHandler.showParameterError(null, "x");
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
