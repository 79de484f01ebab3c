/*
 * Starts the main frame activity for a signed-in member of each gender and checks which home
 * fragment it shows first. For a male member it also waits for the two requests sent on start-up
 * and checks their recorded text. The first fragment is read straight after setup, so the sign-in
 * has to be in place before the activity is built.
 */
package com.ixdarix.whenchat;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.activity.mainframe.ui.FemaleFragment;
import com.ixdarix.whenchat.activity.mainframe.ui.MaleMainFragment;
import com.ixdarix.whenchat.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Signs in with the given member and gender before building the activity; setup takes it
     * through create, start and resume, so its fragments are attached when it is returned.
     */
    private MainFrameActivity start(int member, int gender) throws Exception {
        Stand.signIn(member, gender);
        return Robolectric.buildActivity(MainFrameActivity.class).setup().get();
    }

    @Test
    public void maleMemberSeesMaleHomeAndStartSendsActivationAndWordConfigs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The phone-state permission and device id "DEV42" must be set before start so start-up
        // code can read them; the request check below expects the id lower-cased as "dev42".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("DEV42");
        // Requests recorded earlier are cleared so that the awaited count of two only holds
        // requests sent by this start.
        Stand.server().requests.clear();
        MainFrameActivity activity = start(1001, UserSettings.GENDER_MALE);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MaleMainFragment);
        // The start-up requests arrive asynchronously, so the test waits until at least two are
        // recorded before reading their text.
        Stand.await(() -> Stand.server().requests.size() >= 2);
        String requests = Stand.server().requests.toString();
        assertTrue(requests, requests.contains("AdvertSendIncrease: Muid: \"dev42\""));
        assertTrue(requests, requests.contains("AppWordConfigBrowse: MemberID: 1001"));
    }

    @Test
    public void femaleMemberSeesFemaleHome() throws Exception {
        MainFrameActivity activity = start(2001, UserSettings.GENDER_FEMALE);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FemaleFragment);
    }
}
