/*
 * Builds the main frame for a female member and checks her home: the start-chat entry, the album
 * entry under each certification state, the evaluation link, the network banner and calls placed
 * from the pager page. start signs in and clears the in-call flag, because
 * CallManager.getInstance() state carries over between tests. It then builds the activity and
 * drops launches made on start-up. The assertions show member 2001 passing the checks, 2002
 * waiting for certification, 2003 not passed, 2004 under review and 2005 getting a busy reply;
 * tapAlbum and callPage switch AppConstants.memberId on the same home to reach each case.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.activity.H5Activity;
import com.ixdarix.whenchat.activity.album.AlbumActivity;
import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.activity.mainframe.view.CertNotPassedAlertActivity;
import com.ixdarix.whenchat.activity.mainframe.view.CertWaitDialog;
import com.ixdarix.whenchat.activity.nimcall.manager.CallManager;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FemaleHomeTest {
    private ActivityController<MainFrameActivity> controller;
    private FemaleFragment home;

    private void start(int member) throws Exception {
        Stand.signIn(member, UserSettings.GENDER_FEMALE);
        CallManager.getInstance().setInCall(false);
        controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        home = (FemaleFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Stand.settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void tapAlbum(int member) throws Exception {
        AppConstants.memberId = member;
        Stand.tap(home.albumView);
        Stand.settle();
    }

    @Test
    public void startChatShowsOnlyWithCallAuthorityAndPlacesCall() throws Exception {
        start(2001);
        // Member 2001 has the start-chat view shown; tapping it marks a call in progress and shows
        // an alert dialog, while for 2003 the view is gone.
        assertEquals(View.VISIBLE, home.startConsumeView.getVisibility());
        Stand.tap(home.startConsumeView);
        assertTrue(CallManager.getInstance().isInCall());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        start(2003);
        assertEquals(View.GONE, home.startConsumeView.getVisibility());
    }

    @Test
    public void albumFollowsCertificationState() throws Exception {
        start(2001);
        // Right after a press the album view is not clickable, so repeated presses cannot start
        // two checks; once the reply is handled it is clickable again and the album page has
        // started.
        Stand.press(home.albumView);
        assertFalse(home.albumView.isClickable());
        Stand.settle();
        assertTrue(home.albumView.isClickable());
        assertEquals(AlbumActivity.class.getName(), started().getComponent().getClassName());

        tapAlbum(2002);
        Dialog certify = ShadowDialog.getLatestDialog();
        assertEquals("Please certify yourself before you use the album.", ((TextView) certify.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(View.VISIBLE, certify.findViewById(R.id.btnLeft).getVisibility());
        // The right button of the certify prompt leads on to the cert wait dialog.
        certify.findViewById(R.id.btnRight).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CertWaitDialog);

        tapAlbum(2003);
        // Member 2003 starts the not-passed page with sample image code "S1"; building that page
        // from the same intent must show the reason text, collected from every text view by
        // Stand.texts.
        Intent notPassed = started();
        assertEquals("S1", notPassed.getStringExtra("sampleImageCode"));
        CertNotPassedAlertActivity page = Robolectric.buildActivity(CertNotPassedAlertActivity.class, notPassed).setup().get();
        java.util.List<String> texts = new java.util.ArrayList<>();
        Stand.texts(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Your photo was not clear enough."));

        tapAlbum(2004);
        assertEquals("Your certification is under review.", ShadowToast.getTextOfLatestToast());
        tapAlbum(2005);
        assertEquals("The service is busy.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void evaluationOpensWebPage() throws Exception {
        start(2001);
        Stand.tap(home.getView().findViewById(R.id.tvAcquireEvaluation));
        Intent intent = started();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Get good reviews", intent.getStringExtra(H5Activity.EXTRA_TITLE));
        assertEquals(AppConstants.EVALUATE_URL, intent.getStringExtra(H5Activity.EXTRA_URL));
    }

    @Test
    public void networkBannerFollowsConnectivity() throws Exception {
        start(2001);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Exactly one receiver handles connectivity changes while the home is shown, and none
        // after destroy, so it is registered and unregistered with the activity's lifecycle.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        // A disconnected Wi-Fi network shows the error banner; restoring the original network info
        // and broadcasting again hides it.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(change);
        Stand.settle();
        assertEquals(View.VISIBLE, home.networkErrorView.getVisibility());
        shadowOf(manager).setActiveNetworkInfo(online);
        app.sendBroadcast(change);
        Stand.settle();
        assertEquals(View.GONE, home.networkErrorView.getVisibility());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }

    /**
     * Clicks the call view on the pager's current page: the in-call flag and loading view are set
     * at once, and the loading view is hidden only after the reply is settled. The page is
     * returned so the caller can click again.
     */
    private MaleFragment callPage(int member) throws Exception {
        AppConstants.memberId = member;
        MaleFragment page = (MaleFragment) home.pagerAdapter.getCurrentFragment();
        page.callView.performClick();
        assertTrue(CallManager.getInstance().isInCall());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        Stand.settle();
        assertEquals(View.GONE, page.loadingView.getVisibility());
        return page;
    }

    @Test
    public void certifiedCallFromPagerPage() throws Exception {
        start(2001);
        MaleFragment page = callPage(2001);
        android.app.AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(call.isShowing());
        // A second click while the call dialog is showing must not open another one.
        page.callView.performClick();
        Stand.settle();
        assertSame(call, ShadowAlertDialog.getLatestAlertDialog());
        call.dismiss();
        Stand.settle();

        // Each member without passed certification ends with the in-call flag cleared and their
        // own prompt, page or toast.
        callPage(2002);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CertWaitDialog);
        assertFalse(CallManager.getInstance().isInCall());
        callPage(2003);
        assertEquals(CertNotPassedAlertActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(CallManager.getInstance().isInCall());
        callPage(2004);
        assertEquals("Your certification is under review.", ShadowToast.getTextOfLatestToast());
        assertFalse(CallManager.getInstance().isInCall());
        callPage(2005);
        assertEquals("The service is busy.", ShadowToast.getTextOfLatestToast());
        assertFalse(CallManager.getInstance().isInCall());

        String host = AppConstants.baseHost;
        // An unreachable host makes the call check fail, which must also clear the in-call flag;
        // finally puts the previous host back.
        AppConstants.baseHost = "http://127.0.0.1:1/";
        try {
            callPage(2001);
        } finally {
            AppConstants.baseHost = host;
        }
        assertFalse(CallManager.getInstance().isInCall());
    }
}
