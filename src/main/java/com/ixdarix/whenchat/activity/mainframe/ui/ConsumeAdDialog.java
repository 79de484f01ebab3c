/*
 * Shows a dialog with an auto-turning banner of consume ads for the current member. On each resume
 * it shows one placeholder page and requests the ad list, and ConsumeAdSubscriber replaces the
 * pages when the reply arrives. Banner items wire their taps to AdJumpClickListener.
 * checkCameraPermission leads through CameraPermissionCallback to checkDynamicAuthority and
 * DynamicAuthoritySubscriber, and queryAdConfig leads to AdConfigSubscriber. These helper classes
 * reach back into the dialog through its package-private context, adPack and methods.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.BaseActivity;
import com.ixdarix.whenchat.activity.mine.vip.VipDialog;
import com.ixdarix.whenchat.config.UserInfo;
import com.ixdarix.whenchat.retrofit.RetrofitManager;
import com.ixdarix.whenchat.utils.DisplayUtil;
import com.ixdarix.whenchat.utils.ImageLoader;
import com.ixdarix.whenchat.utils.LanguageUtil;
import com.ixdarix.whenchat.utils.LogUtil;
import com.ixdarix.whenchat.utils.StringUtil;
import com.ixdarix.whenchat.view.GeneralDialog;
import com.ixdarix.whenchat.view.convenientbanner.ConvenientBanner;
import com.ixdarix.whenchat.view.convenientbanner.Holder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import pb.ad.ADConfigBrowse;
import pb.dynamic.DynamicAuthorityQuery;
import pb.nimcall.ConsumeADInfoBrowse;

/**
 * function: 消费广告
 */

public class ConsumeAdDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Host context set in onAttach. The request methods cast it to BaseActivity and
     * DynamicAuthoritySubscriber casts it to Activity, so the host must be a BaseActivity.
     */
    Context context;
    private ConvenientBanner banner;
    private View closeView;
    /**
     * Latest successful ad-list reply, written by ConsumeAdSubscriber, and null until the first
     * one arrives.
     */
    ConsumeADInfoBrowse.ConsumeADInfoBrowseToPack adPack;
    private VipDialog vipDialog;

    /**
     * Built on the first camera check and reused for later checks.
     */
    private RxPermissions permissionHelper = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog itself is built in order to apply, giving no
        // title bar and the custom dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.custom_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vest_consume_ad_dialog, container, false);
        closeView = view.findViewById(R.id.vClose);
        // The close view is the only click target handled here, because banner taps are wired per
        // item in BannerHolder.
        closeView.setOnClickListener(this);

        banner = view.findViewById(R.id.bannerMaleAD);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 445 * 340
        int width = DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(context, 36f);
        // Multiplying before dividing keeps the 445/340 ratio, since 445 / 340 alone truncates to
        // 1. Continuing the example, 972 * 445 / 340 = 1272, plus 86dp (258px) gives a height of
        // 1530px.
        int height = width * 445 / 340 + DisplayUtil.dip2px(context, 86f);
        // Only the height is applied and the window width still fills the parent, so the computed
        // width serves only to derive the height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume first shows one placeholder page with no image URL, so BannerHolder falls
        // back to the default picture. It then requests the real list, whose reply replaces this
        // page. The jump type matches the empty-list fallback in ConsumeAdSubscriber.
        List<ConsumeADInfoBrowse.ADInfoPack> adList = new ArrayList<>();
        ConsumeADInfoBrowse.ADInfoPack.Builder builder = ConsumeADInfoBrowse.ADInfoPack.newBuilder();
        builder.setImageurl("");
        builder.setJumptype(1000);
        adList.add(builder.build());
        showBanners(adList);
        loadConsumeAds();
    }

    @Override
    public void onPause() {
        // Auto-turning is stopped while paused and restarts only when a later showBanners call
        // receives more than one page.
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            this.dismiss();
        }
    }

    /**
     * 获取消费广告列表
     */
    private void loadConsumeAds() {
        ConsumeADInfoBrowse.ConsumeADInfoBrowseOnPack.Builder builder = ConsumeADInfoBrowse.ConsumeADInfoBrowseOnPack.newBuilder();
        builder.setApptype("android")
                .setApplanguage(LanguageUtil.getAppLanguage())
                .setMemberid(UserInfo.memberId);
        ConsumeADInfoBrowse.ConsumeADInfoBrowseOnPack onPack = builder.build();
        // The request is bound to the host activity's lifecycle through RxLifecycle, and its reply
        // goes to ConsumeAdSubscriber.
        RetrofitManager.getInstance().getApiService().consumeADInfoBrowse("ConsumeADInfoBrowse", onPack)
                .compose(RetrofitManager.applySchedulers())
                .compose(((BaseActivity) context).bindToLifecycle())
                .subscribe(new ConsumeAdSubscriber(this));
    }

    /**
     * 令banner显示出所有的广告
     */
    void showBanners(List<ConsumeADInfoBrowse.ADInfoPack> adList) {
        // Pages are replaced as a whole on every call, each time with a new holder creator.
        banner.setPages(new BannerHolderCreator(this), adList);
        // With more than one page the banner turns every 3000 ms with a 1000 ms slide. A single
        // page is locked so it cannot be swiped.
        if (adList.size() > 1) {
            banner.setCanScroll(true);
            banner.startTurning(3000L);
            banner.setScrollDuration(1000);
        } else {
            banner.setCanScroll(false);
        }
    }

    /**
     * 检查拍照权限
     */
    @SuppressLint("CheckResult")
    final void checkCameraPermission() {
        if (permissionHelper == null) {
            // Built on the host activity on first use and kept in the field for later requests.
            permissionHelper = new RxPermissions(getActivity());
        }
        // The grant result goes to CameraPermissionCallback, which continues with
        // checkDynamicAuthority when permission is granted.
        permissionHelper.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionCallback(this));
    }

    /**
     * 查询是否有动态的权限
     */
    final void checkDynamicAuthority() {
        DynamicAuthorityQuery.DynamicAuthorityQueryOnPack.Builder builder = DynamicAuthorityQuery.DynamicAuthorityQueryOnPack.newBuilder();
        builder.setMemberID(UserInfo.memberId);
        DynamicAuthorityQuery.DynamicAuthorityQueryOnPack onPack = builder.build();

        // DynamicAuthoritySubscriber handles the reply. With authority it opens the image picker,
        // and otherwise it shows a tip or the VIP dialog. The code string is passed to
        // BaseObserver as given.
        RetrofitManager.getInstance().getApiService().dynamicAuthorityQuery("DynamicAuthorityQuery", onPack)
                .compose(RetrofitManager.applySchedulers())
                .compose(((BaseActivity) context).bindToLifecycle())
                .subscribe(new DynamicAuthoritySubscriber(this, context, "18_107"));
    }

    void showTip(String tip) {
        // Each call builds and shows a new notice dialog with a single confirm button.
        GeneralDialog dialog = new GeneralDialog(context);
        dialog.setMessage(tip);
        dialog.setConfirmButton(R.string.wc_i_know, null);
        dialog.show();
    }

    /**
     * 查询广告是否开启
     */
    final void queryAdConfig() {
        ADConfigBrowse.ADConfigBrowseOnPack.Builder builder = ADConfigBrowse.ADConfigBrowseOnPack.newBuilder();
        builder.setMemberID(UserInfo.memberId);
        ADConfigBrowse.ADConfigBrowseOnPack onPack = builder.build();
        LogUtil.d(onPack.toString());
        // AdConfigSubscriber opens SurfAdsActivity and closes this dialog only when the reply says
        // ads are open.
        RetrofitManager.getInstance().getApiService().adConfigBrowse("ADConfigBrowse", onPack)
                .compose(RetrofitManager.applySchedulers())
                .compose(((BaseActivity) context).bindToLifecycle())
                .subscribe(new AdConfigSubscriber(this, context, "19_101"));
    }

    /**
     * 显示或隐藏VIP弹窗
     */
    void showVipDialog(boolean show) {
        // One VipDialog is created on the first show and then reused. Hiding does nothing when it
        // was never created or is not showing.
        if (show) {
            if (vipDialog == null) {
                vipDialog = new VipDialog(context);
            }
            vipDialog.show();
        } else {
            if (vipDialog != null && vipDialog.isShowing()) {
                vipDialog.dismiss();
            }
        }
    }

    /**
     * banner上的holder
     */
    public class BannerHolder implements Holder<ConsumeADInfoBrowse.ADInfoPack> {
        final ConsumeAdDialog dialog = ConsumeAdDialog.this;
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // createView runs before updateItem, which relies on imageView already being set.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateItem(Context context, int position, ConsumeADInfoBrowse.ADInfoPack data) {
            // A non-empty URL is loaded with the default picture as placeholder and error image,
            // and otherwise the default picture is loaded directly.
            if (StringUtil.isNotEmpty(data.getImageurl())) {
                ImageLoader.with(ConsumeAdDialog.this.context).load(data.getImageurl())
                        .placeholder(R.drawable.home_bg_picture).error(R.drawable.home_bg_picture).applyDefaultOptions()
                        .into(imageView);
            } else {
                ImageLoader.with(ConsumeAdDialog.this.context).load(R.drawable.home_bg_picture)
                        .applyDefaultOptions().into(imageView);
            }
            // The listener is replaced on each update so it always carries the item currently
            // bound to this view.
            imageView.setOnClickListener(new AdJumpClickListener(this, data));
        }
    }
}
