/*
 * Drives the ad dialog opened from the male home banner: loading and auto-turning of its pages,
 * the placeholder for an empty list, and what tapping an ad item does for each jump type. Each
 * test signs in a male member and builds the main frame first. open then sets
 * AppConstants.memberId before tapping the banner, so the member id picks the reply each request
 * gets; the assertions show 1001 receiving three ads, 1002 one and 1003 none. jump binds a fresh
 * BannerHolder to a one-item pack with the given jump type and taps it. The test then reads the
 * started intent, the latest dialog or toast, and whether the ad dialog is still added.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.activity.H5Activity;
import com.ixdarix.whenchat.activity.dynamic.release.DynamicPickImageActivity;
import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.activity.mainframe.view.VipTipDialog;
import com.ixdarix.whenchat.activity.mine.possession.SurfAdsActivity;
import com.ixdarix.whenchat.activity.mine.vip.VipDialog;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.utils.UserSettings;
import com.ixdarix.whenchat.view.GeneralDialog;
import com.ixdarix.whenchat.view.convenientbanner.ConvenientBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pb.nimcall.ConsumeADInfoBrowse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private ActivityController<MainFrameActivity> controller;
    private MaleMainFragment home;

    @Before
    public void start() throws Exception {
        Stand.signIn(1001, UserSettings.GENDER_MALE);
        controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        home = (MaleMainFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Stand.settle();
        // Launches from start-up are cleared so that started() only sees intents caused by the
        // test's own taps; each started() call consumes one intent in order.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The new dialog is read as child fragment index 1 of the home fragment, because index 0
     * already holds another child; a dialog left open would shift this, so tests dismiss or close
     * one before opening the next.
     */
    private ConsumeAdDialog open(int member) throws Exception {
        AppConstants.memberId = member;
        Stand.tap(home.getView().findViewById(R.id.vBannerAD));
        return (ConsumeAdDialog) home.getChildFragmentManager().getFragments().get(1);
    }

    private ViewPager banner(ConsumeAdDialog dialog) {
        // The ConvenientBanner's first child is taken as its ViewPager, so page count and current
        // item are read from it.
        return (ViewPager) ((ConvenientBanner) dialog.getView().findViewById(R.id.bannerMaleAD)).getChildAt(0);
    }

    private boolean turning(ConsumeAdDialog dialog) {
        return ((ConvenientBanner) dialog.getView().findViewById(R.id.bannerMaleAD)).isTurning();
    }

    /**
     * The holder is an inner class created with dialog.new, so its click acts on this dialog; the
     * tap and settle let any request the jump sends finish before the caller checks the outcome.
     */
    private void jump(ConsumeAdDialog dialog, int type) throws Exception {
        ConsumeAdDialog.BannerHolder holder = dialog.new BannerHolder();
        View view = holder.createView(dialog.context);
        holder.updateItem(dialog.context, 0, ConsumeADInfoBrowse.ADInfoPack.newBuilder()
                .setJumptype(type).setJumpurl("http://127.0.0.1/ad").build());
        Stand.tap(view);
        Stand.settle();
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void adsLoadTurnStopOnPauseAndClose() throws Exception {
        Stand.server().requests.clear();
        ConsumeAdDialog dialog = open(1001);
        ImageView first = (ImageView) banner(dialog).getChildAt(0);
        assertTrue(first.getDrawable() != null);
        // For member 1001 the adapter must grow to three pages once the ad list arrives.
        Stand.await(() -> banner(dialog).getAdapter().getCount() == 3);
        // The first ad image must actually be fetched from the server before turning is checked.
        Stand.await(() -> Stand.server().requests.contains("GET /images/ad1.png"));
        assertTrue(turning(dialog));
        // Idling three seconds of main-looper time moves the banner from page 0 to page 1, so one
        // turn happens within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner(dialog).getCurrentItem());
        // Pausing the host activity must stop the banner turning; the activity is resumed before
        // the close button is tested.
        controller.pause();
        assertFalse(turning(dialog));
        controller.resume();
        dialog.getView().findViewById(R.id.vClose).performClick();
        // Idling lets the dismissal commit, after which the dialog fragment is no longer added.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void singleAdStaysStillAndEmptyListShowsPlaceholder() throws Exception {
        // Member 1002 gets a single ad: one page, no turning, and its jump type 10020 kept in
        // adPack.
        ConsumeAdDialog single = open(1002);
        Stand.settle();
        assertEquals(1, banner(single).getAdapter().getCount());
        assertFalse(turning(single));
        assertEquals(10020, single.adPack.getADPackCell(0).getJumptype());
        // The single-ad dialog is dismissed so the next open finds the new dialog at index 1.
        single.dismiss();
        // With an empty list adPack holds no cells, yet the banner still shows one page and does
        // not turn.
        ConsumeAdDialog empty = open(1003);
        Stand.settle();
        assertEquals(0, empty.adPack.getADPackCellCount());
        assertEquals(1, banner(empty).getAdapter().getCount());
        assertFalse(turning(empty));
    }

    @Test
    public void jumpTypesOpenTheirPagesAndClose() throws Exception {
        // Activity names for jump types 10003 to 10012, indexed by type minus 10003; for example
        // 10005 gives pages[2], checked as
        // com.ixdarix.whenchat.activity.mine.selfcertify.SelfCertifyActivity.
        String[] pages = {"notice.NoticeOfficial", "mine.Mine", "mine.selfcertify.SelfCertify", "mine.personal.PersonalInfo",
                "mine.possession.recharge.Recharge", "mine.possession.recharge.ZbDetailBrowse", "mine.possession.earnings.MyEarnings",
                "mine.possession.earnings.EarningsDetailBrowse", "mine.invite.InviteH5", "mine.invite.InviteDetail"};
        // Types 10013 and 10014 are skipped here because they open the withdraw page with an
        // entrance extra, checked further down; 10015 and 10016 lie past the array and are mapped
        // by the ternary.
        for (int type = 10003; type <= 10016; type++) {
            if (type == 10013 || type == 10014) {
                continue;
            }
            ConsumeAdDialog dialog = open(1003);
            jump(dialog, type);
            String page = type == 10015 ? "mine.Feedback" : type == 10016 ? "mine.setup.About" : pages[type - 10003];
            assertEquals("com.ixdarix.whenchat.activity." + page + "Activity", started().getComponent().getClassName());
            // Every page jump also dismisses the ad dialog.
            assertFalse(dialog.isAdded());
        }
        ConsumeAdDialog dialog = open(1003);
        // Type 10001 opens the web page at the ad's own jumpurl.
        jump(dialog, 10001);
        assertEquals("http://127.0.0.1/ad", started().getStringExtra(H5Activity.EXTRA_URL));
        // Type 10002 ignores jumpurl and opens the user agreement with its fixed title and URL.
        jump(open(1003), 10002);
        Intent agreement = started();
        assertEquals("User agreement", agreement.getStringExtra(H5Activity.EXTRA_TITLE));
        assertEquals(AppConstants.USER_AGREEMENT_URL, agreement.getStringExtra(H5Activity.EXTRA_URL));
        // entrance runs 1 then 0, so type 10013 must carry entrance 1 and 10014 entrance 0, both
        // on the withdraw page.
        for (int entrance = 1; entrance >= 0; entrance--) {
            jump(open(1003), 10014 - entrance);
            Intent withdraw = started();
            assertEquals(com.ixdarix.whenchat.activity.mine.possession.earnings.WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
            assertEquals(entrance, withdraw.getIntExtra("entrance", -1));
        }
        // Type 10019 starts a plain ACTION_VIEW intent rather than a named page.
        jump(open(1003), 10019);
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        dialog = open(1003);
        jump(dialog, 10020);
        // Type 10020 shows the VIP dialog and closes the ad dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertFalse(dialog.isAdded());

        dialog = open(1003);
        // An unknown type such as 1000 starts nothing and leaves the ad dialog open.
        jump(dialog, 1000);
        assertNull(started());
        assertTrue(dialog.isAdded());
        // A plain performClick made straight after the previous tap, without Stand.tap, must start
        // nothing, even for 10004, which otherwise opens the Mine page.
        ConsumeAdDialog.BannerHolder holder = dialog.new BannerHolder();
        View view = holder.createView(dialog.context);
        holder.updateItem(dialog.context, 0, ConsumeADInfoBrowse.ADInfoPack.newBuilder().setJumptype(10004).build());
        view.performClick();
        assertNull(started());
    }

    @Test
    public void postAdChecksCameraThenAuthority() throws Exception {
        // With the camera granted, member 1001 passes the authority check and goes on to image
        // picking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConsumeAdDialog dialog = open(1001);
        jump(dialog, 10017);
        assertEquals(DynamicPickImageActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(dialog.isAdded());

        // Member 1003 gets the VIP tip dialog instead, and the ad dialog still closes.
        dialog = open(1003);
        jump(dialog, 10017);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipTipDialog);
        assertFalse(dialog.isAdded());

        jump(open(1002), 10017);
        assertEquals("Chat for ten minutes before you post.", latestDialogText());
        assertEquals("I know", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnRight)).getText().toString());
        String timeout = "The network timed out, please try again.";
        for (int member : new int[]{1004, 1005}) {
            dialog = open(member);
            jump(dialog, 10017);
            assertEquals(timeout, latestDialogText());
            // The reply comes after the dialog is closed.
            dialog.dismiss();
            // Resetting ShadowDialog clears the latest dialog, so the next check proves a fresh
            // timeout notice was shown by the jump made on the dismissed dialog.
            ShadowDialog.reset();
            jump(dialog, 10017);
            assertEquals(timeout, latestDialogText());
        }
        dialog = open(1001);
        String host = AppConstants.baseHost;
        // Port 1 on the loopback refuses the connection, so the request fails; finally restores
        // the previous host so later tests are unaffected, and the failure shows the same timeout
        // notice.
        AppConstants.baseHost = "http://127.0.0.1:1/";
        try {
            jump(dialog, 10017);
        } finally {
            AppConstants.baseHost = host;
        }
        assertEquals(timeout, latestDialogText());
    }

    @Test
    public void postAdWithCameraDeniedOffersSettings() throws Exception {
        // Without the camera granted, the jump asks through a fragment tagged "PermissionRequest";
        // feeding it a denial must bring up a general dialog with both buttons that an outside
        // touch cannot cancel, whose right button opens the app's details settings.
        jump(open(1001), 10017);
        var request = controller.get().getSupportFragmentManager().findFragmentByTag("PermissionRequest");
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied instanceof GeneralDialog);
        assertEquals("Please allow the camera in the settings.", latestDialogText());
        assertEquals(View.VISIBLE, denied.findViewById(R.id.btnLeft).getVisibility());
        assertFalse(shadowOf(denied).isCancelableOnTouchOutside());
        denied.findViewById(R.id.btnRight).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void surfAdsFollowsAdConfig() throws Exception {
        // Member 1001's ad config lets type 10018 open the surf-ads page and close the dialog; a
        // second jump on the dismissed dialog still opens it.
        ConsumeAdDialog dialog = open(1001);
        jump(dialog, 10018);
        assertEquals(SurfAdsActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(dialog.isAdded());
        jump(dialog, 10018);
        assertEquals(SurfAdsActivity.class.getName(), started().getComponent().getClassName());
        String[][] toasts = {{"1003", "Ads are turned off."}, {"1002", "Loading the ads failed."},
                {"1004", "Ads are being updated, try again later."}};
        // Each member listed gets its own toast for 10018, and the ad dialog stays open.
        for (String[] toast : toasts) {
            dialog = open(Integer.parseInt(toast[0]));
            jump(dialog, 10018);
            assertEquals(toast[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isAdded());
        }
    }
}
