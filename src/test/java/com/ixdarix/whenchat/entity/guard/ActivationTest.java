/*
 * Drives the one-time activation report against the test server from Stand. With the phone-state
 * permission and a device ID, sendActivation posts one AdvertSendIncrease pack and sets a stored
 * flag, and a repeat call posts nothing more. Without a device ID nothing is posted. The request
 * URL and the pack are also checked on their own, without sending.
 */
package com.ixdarix.whenchat.entity.guard;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pb.guard.AdvertSendIncrease.AdvertSendIncreaseOnPack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void activationIsSentOnceWithDeviceChannelAndAction() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The shadow's ID "ABC" comes back as Muid "abc" in the expected request, so the ID is
        // expected to be sent lower-cased.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("ABC");
        // The server's request log is cleared so that only this test's posts are counted.
        Stand.server().requests.clear();
        new AdvertSendIncreaseRequest(context).sendActivation(context);
        // The send does not finish on the test thread, so the test waits for the stored flag. It
        // then expects the request to be already logged once that flag is true.
        Stand.await(() -> PrefsUtil.getBoolean(context, "AdvertSendIncreaseActivateApp", false));
        assertEquals("[AdvertSendIncrease: Muid: \"abc\" OSName: \"Android\" ActionType: \"ACTIVATE_APP\" UserSource: \"official\"]",
                Stand.server().requests.toString());
        new AdvertSendIncreaseRequest(context).sendActivation(context);
        // settle gives any send started by the repeat call time to reach the server, so a count of
        // 1 shows that nothing more went out.
        Stand.settle();
        assertEquals(1, Stand.server().requests.size());
    }

    @Test
    public void noDeviceIdSendsNothing() throws Exception {
        Stand.server().requests.clear();
        // No permission or device ID is set up in this test, so sendActivation is expected to post
        // nothing.
        new AdvertSendIncreaseRequest(context).sendActivation(context);
        Stand.settle();
        assertTrue(Stand.server().requests.isEmpty());
    }

    @Test
    public void requestUrlHasFreshUnidAndPortAndPackSerializes() throws Exception {
        AdvertSendIncreaseRequest request = new AdvertSendIncreaseRequest(context);
        String url = request.getRequestUrl();
        // The host and path are quoted as literal text. After them the URL must have PortCall, a
        // Unid of exactly 32 upper-case hex digits, and then the port name.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(AppConstants.baseHost + AppConstants.basePath)
                + "PortCall\\?Unid=[0-9A-F]{32}&Port=AdvertSendIncrease"));
        // Each call builds a new Unid, so two URLs from the same request differ.
        assertNotEquals(url, request.getRequestUrl());
        AdvertSendIncreaseOnPack pack = AdvertSendIncreaseOnPack.parseFrom(request.buildPack());
        assertEquals("ACTIVATE_APP", pack.getActionType());
        assertEquals("official", pack.getUserSource());
    }
}
