/*
 * Male user home screen with four parts. A banner opens ConsumeAdDialog, a start button hands off
 * to MainFrameActivity.startConsume, a filter button opens the filter dialog, and a one-page pager
 * holds MaleConsumeFragment under a title indicator. The consume filter lives in preferences under
 * ConsumeFilter and ConsumeFilterCountryName, which applyConsumeFilter writes or re-checks. A
 * location-based choice runs from the select listener through selectedFilter, the permission
 * request, LocationPermissionCallback and loadLocation, which saves the filter and starts a
 * location fix.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.BaseFragment;
import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.activity.mainframe.ScrollableViewPager;
import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;
import com.ixdarix.whenchat.utils.ClickUtil;
import com.ixdarix.whenchat.utils.ConsumeFilterManager;
import com.ixdarix.whenchat.utils.LanguageUtil;
import com.ixdarix.whenchat.utils.LocationUtil;
import com.ixdarix.whenchat.utils.PreferenceUtil;
import com.ixdarix.whenchat.utils.StringUtil;
import com.ixdarix.whenchat.view.ConsumeFilterDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * function: 男用户首页
 */

public class MaleMainFragment extends BaseFragment {
    /**
     * Host activity captured in onCreate and handed to the filter manager, dialogs, preferences
     * and location helper.
     */
    Context context;
    ScrollableViewPager viewPager;
    /**
     * Package-private so TitleIndicatorAdapter and TitleClickListener can read the pager and its
     * adapter.
     */
    MainPagerAdapter pagerAdapter;

    private View bannerAdView;
    private View startConsumeView;
    private View consumeFilterView;
    /**
     * Replaced by a new instance on every banner tap.
     */
    private ConsumeAdDialog adDialog;

    /**
     * Created in onCreate from the host activity, and requestLocationPermission depends on it
     * being set.
     */
    private RxPermissions permissionHelper = null;

    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        permissionHelper = new RxPermissions(getActivity());
        // 配置消费过滤条件
        ConsumeFilterManager.getInstance().init(context, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_male, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerAdView = view.findViewById(R.id.vBannerAD);
        // This fragment is the click listener for all three views, and onClick tells them apart by
        // id.
        bannerAdView.setOnClickListener(this);
        startConsumeView = view.findViewById(R.id.vStartConsume);
        startConsumeView.setOnClickListener(this);
        consumeFilterView = view.findViewById(R.id.vConsumeFilter);
        consumeFilterView.setOnClickListener(this);
        viewPager = view.findViewById(R.id.vpMale);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The indicator is set up after the adapter is attached, because TitleIndicatorAdapter
        // reads pagerAdapter for its count and titles.
        setupIndicator(view);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    private void setupIndicator(View view) {
        MagicIndicator indicator = view.findViewById(R.id.maleMagicIndicator);
        CommonNavigator titleIndicator = new CommonNavigator(context);
        titleIndicator.setAdapter(new TitleIndicatorAdapter(this));
        indicator.setNavigator(titleIndicator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-checks the stored filter, so a stored type with no name in the current
        // app language falls back to 0.
        applyConsumeFilter(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // Results go to the page the pager last marked as primary. Before the pager picks one,
            // nothing is forwarded.
            Fragment f = pagerAdapter.getCurrentFragment();
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued callback and message so none of them runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vBannerAD: {// 广告位
                // Repeated fast taps are ignored, so one quick burst opens only one ad dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showAdDialog();
                break;
            }
            // Requires the host to be MainFrameActivity, which starts the consume flow.
            case R.id.vStartConsume: {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ((MainFrameActivity) getActivity()).startConsume();
                break;
            }
            case R.id.vConsumeFilter: {// 筛选
                showConsumeFilterDialog();
                break;
            }
        }
    }

    private void showAdDialog() {
        // A new dialog is made on each tap. A fresh fragment has no tag yet, so getTag() returns
        // null here.
        adDialog = new ConsumeAdDialog();
        adDialog.show(getChildFragmentManager(), adDialog.getTag());
    }

    /**
     * 显示消费筛选框
     */
    private void showConsumeFilterDialog() {
        ConsumeFilterDialog dialog = new ConsumeFilterDialog(context);
        // Selection and dismissal have separate listeners. Selection may save a filter or ask for
        // location, while dismissal always re-checks the stored one.
        dialog.setOnFilterSelectedListener(new ConsumeFilterSelectListener(this));

        dialog.setOnDismissListener(new ConsumeFilterDismissListener(this));
        dialog.show();
    }

    /**
     * 应用消费筛选条件
     *
     * @param filterType 筛选条件：为null代表检查保存的条件
     */
    void applyConsumeFilter(ConsumeFilterType filterType) {
        // A non-null filter stores its type id and country name. Null re-checks the stored type
        // instead. If ConsumeFilterManager gives no name for it in the current app language, the
        // type is reset to 0, which is also the default when nothing is stored. The stored country
        // name is left unchanged.
        int languageType = LanguageUtil.getAppLanguage();
        if (filterType != null) {// 保存选中的筛选条件
            PreferenceUtil.put(context, "ConsumeFilter", filterType.getTypeId());
            PreferenceUtil.put(context, "ConsumeFilterCountryName", filterType.getCountryName());
        } else {// 保存的筛选条件无效时重置
            // For example, a stored type 5 whose getFilterName(5, language) is empty is rewritten
            // to 0. A missing key reads as 0 and is checked the same way.
            int fType = PreferenceUtil.getInt(getActivity(), "ConsumeFilter", 0);
            String filterName = ConsumeFilterManager.getInstance().getFilterName(fType, languageType);
            if (StringUtil.isEmpty(filterName)) {
                PreferenceUtil.put(context, "ConsumeFilter", 0);
            }
        }
    }

    /**
     * 请求位置权限和定位
     */
    final void requestLocationPermission() {
        // LocationPermissionCallback handles the grant result, calling loadLocation or showing the
        // denied dialog.
        permissionHelper.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionCallback(this));
    }

    /**
     * 开启定位
     */
    final void loadLocation() {
        // 应用选中的筛选条件
        applyConsumeFilter(selectedFilter);
        // 开始定位
        LocationUtil.getInstance(context).startLocation(new LocationReceiver(this));
    }

    // 选中的消费筛选条件
    ConsumeFilterType selectedFilter = null;

    // ViewPager Adapter
    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * One empty title, so the pager has exactly one page and the indicator one untitled tab.
         */
        String[] titles = {""};
        /**
         * Set in setPrimaryItem, and null until the pager first marks a page as primary.
         */
        Fragment currentFragment;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for the position
            // yet, and reuses the existing one after that.
            return new MaleConsumeFragment();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the primary page so onActivityResult can forward results to it.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
