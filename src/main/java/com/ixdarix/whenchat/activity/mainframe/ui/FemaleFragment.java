/*
 * Hosts a main-frame screen with an album button, an evaluation label, a start-chat button, a
 * one-page view pager with a title indicator, and a network error banner. On view creation it
 * points the buttons at this fragment's onClick and builds the pager and indicator. It then asks
 * the server whether the user may start calls, and CallAuthorityCallback shows or hides the
 * start-chat button. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy, so those two calls must stay paired. Activity results go on to whichever pager page
 * is current.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.BaseFragment;
import com.ixdarix.whenchat.activity.H5Activity;
import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.activity.mainframe.ScrollableViewPager;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.retrofit.ApiClient;
import com.ixdarix.whenchat.utils.ClickUtil;
import com.ixdarix.whenchat.view.NetworkErrorView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pb.girlschat.CallAuthrityQuery;
import pb.mine.MemberCertificationQuery;

public class FemaleFragment extends BaseFragment {

    /**
     * Set from getActivity in onCreate and read by the helper callbacks and the network check, so
     * it holds the host activity.
     */
    Context context;

    NetworkErrorView networkErrorView;
    private TextView acquireEvaluationView;
    /**
     * Package-private so AlbumCertCallback can make it unclickable while the certification query
     * loads.
     */
    ImageView albumView;
    ScrollableViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Package-private so CallAuthorityCallback can show or hide it after the call authority query.
     */
    View startConsumeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // Registering here rather than in onViewCreated ties the receiver to the fragment, not its
        // view; onDestroy unregisters it.
        registerNetworkReceiver(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_female, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        networkErrorView = view.findViewById(R.id.networkErrorView);

        acquireEvaluationView = view.findViewById(R.id.tvAcquireEvaluation);
        // The fragment is the click listener for all three buttons, and onClick dispatches on the
        // view id.
        acquireEvaluationView.setOnClickListener(this);

        albumView = view.findViewById(R.id.ivFemaleAlbum);
        albumView.setOnClickListener(this);

        startConsumeView = view.findViewById(R.id.vStartConsume);
        startConsumeView.setOnClickListener(this);

        viewPager = view.findViewById(R.id.vpFemale);
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The adapter has a single page, so index 0 is the only valid item.
        viewPager.setCurrentItem(0);
        // Must run after the adapter is set, because the indicator's title adapter reads
        // pagerAdapter for its count and titles.
        initIndicator(view);

        /*检查用户是否有权限发起音视频*/
        loadCallAuthority();

    }

    /**
     * Both visibility hooks only delegate to BaseFragment, so call authority is checked once per
     * view creation, not each time the fragment is shown.
     */
    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    private void loadCallAuthority() {
        CallAuthrityQuery.CallAuthrityQueryOnPack.Builder builder = CallAuthrityQuery.CallAuthrityQueryOnPack.newBuilder();
        builder.setMemberID(AppConstants.memberId);
        CallAuthrityQuery.CallAuthrityQueryOnPack onPack = builder.build();
        // Unlike queryCertification, this request has no bindToLifecycle step.
        ApiClient.getInstance().getService()
                .callAuthrityQuery("CallAuthrityQuery", onPack)
                .compose(ApiClient.schedulerTransformer())
                .subscribe(new CallAuthorityCallback(this));
    }

    private void initIndicator(View view) {
        MagicIndicator indicator = view.findViewById(R.id.femaleMagicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new TitleNavigatorAdapter(this));
        indicator.setNavigator(commonNavigator);
        // Binding links the pager's scrolling and page selection to the indicator's line and title
        // colours.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFemaleAlbum:       // 相册
                // Fast clicks are dropped before the query, and AlbumCertCallback also makes the
                // album view unclickable while loading.
                if (!ClickUtil.isFastClick()){
                    queryCertification();
                }
                break;
            case R.id.tvAcquireEvaluation: //好评
                H5Activity.open(context, getString(R.string.wc_mine_evaluate), AppConstants.EVALUATE_URL);
                break;
            case R.id.vStartConsume:// 发起聊天
                // Casts the host to MainFrameActivity, so the start-chat button works only when
                // this fragment is attached to that activity.
                if (!ClickUtil.isFastClick()) {
                    ((MainFrameActivity) getActivity()).openConsumeView();
                }
                break;
        }
    }

    private void queryCertification() {
        MemberCertificationQuery.MemberCertificationQueryOnPack.Builder builder = MemberCertificationQuery.MemberCertificationQueryOnPack.newBuilder();
        // Scene type 1 and port code 14_100 are passed through as given; the response decides
        // between opening the album and showing a certification prompt.
        builder.setMemberID(AppConstants.memberId).setSceneType(1);
        MemberCertificationQuery.MemberCertificationQueryOnPack onPack = builder.build();
        ApiClient.getInstance().getService()
                .memberCertificationQuery("MemberCertificationQuery", onPack)
                .compose(ApiClient.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AlbumCertCallback(this, context, "14_100"));
    }

    /**
     * Supplies one page with an empty title; getCount follows the length of titles, which also
     * sets the number of indicator tabs.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        String[] titles = new String[]{""};
        Fragment currentFragment;

        public PagerAdapter(FragmentManager fm) {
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
            // Every call builds a new MaleFragment; FragmentPagerAdapter calls this only when the
            // manager holds no fragment for that position.
            return new MaleFragment();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            //重写此方法
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager treats as primary, so onActivityResult can pass results
            // to it.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }
    }

    public void showEvaluation(double result) {
        // Joining with an empty string prints the double in Java's default format: 4.5 becomes
        // "4.5" and 5 becomes "5.0".
        acquireEvaluationView.setText(result + "");
    }

    /*对网络广播进行监听*/
    Handler handler = new Handler();
    /**
     * Built with this fragment, which NetworkCheckTask reaches through receiver.fragment to get
     * the context and error view.
     */
    BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * true registers for connectivity changes on the host activity and false unregisters; each
     * register needs exactly one matching unregister, because unregistering a receiver that is not
     * registered throws.
     */
    private void registerNetworkReceiver(boolean flag) {
        if (flag) {
            IntentFilter intentFilter = new IntentFilter();
            /*监听网络广播*/
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        } else {
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending callbacks and messages on this fragment's handler before unregistering
        // the receiver.
        handler.removeCallbacksAndMessages(null);
        registerNetworkReceiver(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is passed on before the view has created the adapter or before the pager has
        // marked a page as primary.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
