/*
 * Checks the male home's single pager page, its indicator, the ad banner and the start-chat entry,
 * then the consume filter dialog. The dialog's filter types are spread over pager pages of grid
 * cells, and one highlight moves across all pages. Confirm writes the chosen type and country into
 * PreferenceUtil. Choosing nearby needs fine location: when granted, the filter is saved and
 * coordinates are stored only once a location is actually reported; when denied, a dialog leads to
 * the settings. Each test signs in member 1001 and clears CallManager's shared in-call flag first.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.activity.nimcall.manager.CallManager;
import com.ixdarix.whenchat.utils.PreferenceUtil;
import com.ixdarix.whenchat.utils.UserSettings;
import com.ixdarix.whenchat.view.ConsumeFilterDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaleHomeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainFrameActivity activity;
    private MaleMainFragment fragment;

    @Before
    public void start() throws Exception {
        Stand.signIn(1001, UserSettings.GENDER_MALE);
        CallManager.getInstance().setInCall(false);
        activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        fragment = (MaleMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private ConsumeFilterDialog openFilter() throws Exception {
        Stand.tap(fragment.getView().findViewById(R.id.vConsumeFilter));
        return (ConsumeFilterDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Pages are built through the adapter's instantiateItem rather than read from the pager, so
     * cells of every page can be read without swiping to them.
     */
    private List<GridView> pages(Dialog dialog) {
        ViewPager pager = dialog.findViewById(R.id.vpConsumeFilter);
        List<GridView> grids = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            grids.add((GridView) pager.getAdapter().instantiateItem(pager, i));
        }
        return grids;
    }

    private View cell(GridView grid, int position) {
        // Passing a null convert view builds a fresh cell, so its look reflects the adapter's
        // state at the moment of the call.
        return grid.getAdapter().getView(position, null, grid);
    }

    private boolean highlighted(View cell) {
        // A cell counts as highlighted only when both the 0xFFFAE100 background and the black
        // price text are set.
        return ((ColorDrawable) cell.findViewById(R.id.vItemRoot).getBackground()).getColor() == 0xFFFAE100
                && ((TextView) cell.findViewById(R.id.tvConsumePrice)).getCurrentTextColor() == 0xFF000000;
    }

    private void choose(Dialog dialog, int page, int position) {
        GridView grid = pages(dialog).get(page);
        // The position is passed as both position and id.
        grid.performItemClick(cell(grid, position), position, position);
    }

    private void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tvConsumeFilterConfirm).performClick();
        // Idling the main looper lets work posted by the confirm click run before the saved values
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsPagerIndicatorAdAndStartEntries() throws Exception {
        assertEquals(1, fragment.viewPager.getAdapter().getCount());
        assertTrue(fragment.pagerAdapter.getCurrentFragment() instanceof MaleConsumeFragment);
        MagicIndicator indicator = fragment.getView().findViewById(R.id.maleMagicIndicator);
        assertEquals(1, indicator.getChildCount());

        Stand.tap(fragment.getView().findViewById(R.id.vBannerAD));
        assertTrue(fragment.getChildFragmentManager().getFragments().get(1) instanceof ConsumeAdDialog);

        View start = fragment.getView().findViewById(R.id.vStartConsume);
        Stand.tap(start);
        assertTrue(CallManager.getInstance().isInCall());
        // A second tap on start reuses the showing call dialog; dismissing it must clear the
        // in-call flag.
        Dialog call = ShadowAlertDialog.getLatestDialog();
        assertTrue(call.isShowing());
        start.performClick();
        assertSame(call, ShadowAlertDialog.getLatestDialog());
        call.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(CallManager.getInstance().isInCall());
    }

    @Test
    public void filterDialogPagesShownTypesAndMovesHighlight() throws Exception {
        ConsumeFilterDialog dialog = openFilter();
        assertTrue(dialog.isShowing());
        List<GridView> pages = pages(dialog);
        assertEquals(3, pages.size());
        assertEquals(6, pages.get(0).getAdapter().getCount());
        assertEquals(1, pages.get(2).getAdapter().getCount());
        // Page 0 cell 1 is the nearby type at price "40".
        View first = cell(pages.get(0), 1);
        assertEquals("Nearby girls", ((TextView) first.findViewById(R.id.tvConsumeFilterType)).getText().toString());
        assertEquals("40", ((TextView) first.findViewById(R.id.tvConsumePrice)).getText().toString());
        // Brazil (status 1) is left out, so page 2 starts at Spain
        assertEquals("Spanish girls", ((TextView) cell(pages.get(1), 2).findViewById(R.id.tvConsumeFilterType)).getText().toString());

        choose(dialog, 0, 2);
        assertTrue(highlighted(cell(pages.get(0), 2)));
        // Choosing page 2 cell 0 removes page 0's highlight, so only one choice exists across all
        // pages; confirm then saves type 15 with country "USA".
        choose(dialog, 2, 0);
        assertTrue(highlighted(cell(pages.get(2), 0)));
        assertFalse(highlighted(cell(pages.get(0), 2)));

        confirm(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(15, PreferenceUtil.getInt(app, "ConsumeFilter", 0));
        assertEquals("USA", PreferenceUtil.getString(app, "ConsumeFilterCountryName"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh")
    public void savedChoiceComesBackHighlightedAndNamelessTypeIsReset() throws Exception {
        ConsumeFilterDialog dialog = openFilter();
        // Under the zh qualifier page 0 cell 2 shows its localized name; choosing it saves type 3,
        // and reopening highlights only that cell.
        assertEquals("中国女生", ((TextView) cell(pages(dialog).get(0), 2).findViewById(R.id.tvConsumeFilterType)).getText().toString());
        choose(dialog, 0, 2);
        confirm(dialog);
        assertEquals(3, PreferenceUtil.getInt(app, "ConsumeFilter", 0));
        GridView page = pages(openFilter()).get(0);
        assertTrue(highlighted(cell(page, 2)));
        assertFalse(highlighted(cell(page, 0)));

        // Storing 99, a type with no name, and resuming the fragment must reset the saved filter
        // to 0.
        PreferenceUtil.put(app, "ConsumeFilter", 99);
        fragment.onResume();
        assertEquals(0, PreferenceUtil.getInt(app, "ConsumeFilter", -1));
    }

    @Test
    public void confirmWithNothingChosenChangesNothing() throws Exception {
        // Confirming with nothing chosen closes the dialog but leaves filter 0, an empty country
        // name and a null selectedFilter.
        ConsumeFilterDialog dialog = openFilter();
        confirm(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(0, PreferenceUtil.getInt(app, "ConsumeFilter", 0));
        assertEquals("", PreferenceUtil.getString(app, "ConsumeFilterCountryName"));
        assertEquals(null, fragment.selectedFilter);
    }

    /**
     * Picks the nearby cell on page 0 and confirms; the closed dialog is returned so callers can
     * tell it apart from later dialogs.
     */
    private ConsumeFilterDialog chooseNearby() throws Exception {
        ConsumeFilterDialog dialog = openFilter();
        choose(dialog, 0, 1);
        confirm(dialog);
        return dialog;
    }

    @Test
    public void nearbyWithPermissionSavesFilterAndOnlyAGoodFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off the nearby filter is still saved as 2, but no latitude is
        // stored.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        chooseNearby();
        assertEquals(2, PreferenceUtil.getInt(app, "ConsumeFilter", 0));
        assertEquals("", PreferenceUtil.getString(app, "LocationLatitude"));

        // Once GPS is on, a reported location of 31.5, 121.25 is stored as the strings "31.5" and
        // "121.25" after the main looper idles.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        chooseNearby();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("31.5", PreferenceUtil.getString(app, "LocationLatitude"));
        assertEquals("121.25", PreferenceUtil.getString(app, "LocationLongitude"));
    }

    @Test
    public void nearbyDeniedShowsDialogToSettings() throws Exception {
        ConsumeFilterDialog dialog = chooseNearby();
        // Without the permission the request fragment is fed a denial: the filter stays 0 and a
        // new dialog, not the filter dialog, opens the app's details settings from its right
        // button.
        var request = activity.getSupportFragmentManager().findFragmentByTag("PermissionRequest");
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(0, PreferenceUtil.getInt(app, "ConsumeFilter", 0));
        Dialog denied = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, denied);
        denied.findViewById(R.id.btnRight).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
