/*
 * Turns a tap on an ad banner in the consume ad dialog into an action chosen by the ad's jump
 * type. The listener holds the banner's holder and the ad record. Through the holder it reaches
 * the dialog's context and the dialog itself; the record supplies the jump type and, for some
 * types, a URL. Most types start an activity or open a web page and then dismiss the dialog, but a
 * few call back into the dialog and leave it open. Taps that ClickUtil reports as fast clicks are
 * ignored.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.H5Activity;
import com.ixdarix.whenchat.activity.mine.FeedbackActivity;
import com.ixdarix.whenchat.activity.mine.MineActivity;
import com.ixdarix.whenchat.activity.mine.invite.InviteDetailActivity;
import com.ixdarix.whenchat.activity.mine.invite.InviteH5Activity;
import com.ixdarix.whenchat.activity.mine.personal.PersonalInfoActivity;
import com.ixdarix.whenchat.activity.mine.possession.earnings.EarningsDetailBrowseActivity;
import com.ixdarix.whenchat.activity.mine.possession.earnings.MyEarningsActivity;
import com.ixdarix.whenchat.activity.mine.possession.earnings.WithdrawActivity;
import com.ixdarix.whenchat.activity.mine.possession.recharge.RechargeActivity;
import com.ixdarix.whenchat.activity.mine.possession.recharge.ZbDetailBrowseActivity;
import com.ixdarix.whenchat.activity.mine.selfcertify.SelfCertifyActivity;
import com.ixdarix.whenchat.activity.mine.setup.AboutActivity;
import com.ixdarix.whenchat.activity.notice.NoticeOfficialActivity;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.utils.ClickUtil;

import pb.nimcall.ConsumeADInfoBrowse;

/**
 * Built with a banner holder and an ad record; both fields are final, so they stay fixed for the
 * listener's lifetime.
 */
class AdJumpClickListener implements View.OnClickListener  {

    /**
     * Gives access to the owning dialog: its context starts every activity, and its methods handle
     * the types that stay inside the dialog.
     */
    final ConsumeAdDialog.BannerHolder holder;
    /**
     * Supplies the jump type that selects the branch, and the URL used by types 10001 and 10019.
     */
    final ConsumeADInfoBrowse.ADInfoPack adInfo;

    AdJumpClickListener(ConsumeAdDialog.BannerHolder holder, ConsumeADInfoBrowse.ADInfoPack adInfo) {
        this.holder = holder;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil reports a fast click, the whole switch is skipped and the tap has no
        // effect.
        if (!ClickUtil.isFastClick()) {
            // There is no default branch, so a jump type outside 10001 to 10020 does nothing and
            // leaves the dialog showing.
            switch (adInfo.getJumptype()) {
                // Opens the ad's own URL in the in-app web page; type 10019 instead hands the URL
                // to the system.
                case 10001:
                    /*配置网址*/
                    H5Activity.open(holder.dialog.context, adInfo.getJumpurl());
                    holder.dialog.dismiss();
                    break;
                case 10002:
                    /*用户协议*/
                    H5Activity.open(holder.dialog.context,
                            holder.dialog.context.getString(R.string.wc_user_agreement_1), AppConstants.USER_AGREEMENT_URL);
                    holder.dialog.dismiss();
                    break;
                case 10003:
                    /*官方公告*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, NoticeOfficialActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10004:
                    /*个人中心*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, MineActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10005:
                    /*实名认证*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, SelfCertifyActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10006:
                    /*个人资料*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, PersonalInfoActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10007:
                    /*钱包充值*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, RechargeActivity.class));
                    holder.dialog.dismiss();
                    break;
                // Opens ZbDetailBrowseActivity with no extras and then closes the dialog, like the
                // other plain navigation cases.
                case 10008:
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, ZbDetailBrowseActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10009:
                    /*我的收益*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, MyEarningsActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10010:
                    /*收益明细*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, EarningsDetailBrowseActivity.class));
                    holder.dialog.dismiss();
                    break;
                // Starts InviteH5Activity directly rather than through H5Activity.open, so no URL
                // is taken from the ad record.
                case 10011:
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, InviteH5Activity.class));
                    holder.dialog.dismiss();
                    break;
                case 10012:
                    /*邀请明细*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, InviteDetailActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10013:
                    /*提现*/
                    Intent emcashIntent = new Intent(holder.dialog.context, WithdrawActivity.class);
                    // Both withdrawal types open the same screen and differ only in the entrance
                    // extra: 1 here and 0 for type 10014.
                    emcashIntent.putExtra("entrance", 1);
                    holder.dialog.context.startActivity(emcashIntent);
                    holder.dialog.dismiss();
                    break;
                case 10014:
                    /*提现*/
                    Intent weCashIntent = new Intent(holder.dialog.context, WithdrawActivity.class);
                    weCashIntent.putExtra("entrance", 0);
                    holder.dialog.context.startActivity(weCashIntent);
                    holder.dialog.dismiss();
                    break;
                case 10015:
                    /*意见反馈*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, FeedbackActivity.class));
                    holder.dialog.dismiss();
                    break;
                case 10016:
                    /*关于我们*/
                    holder.dialog.context.startActivity(new Intent(
                            holder.dialog.context, AboutActivity.class));
                    holder.dialog.dismiss();
                    break;
                // Hands off to the dialog's camera permission check and, unlike the navigation
                // cases, does not dismiss the dialog.
                case 10017:
                    holder.dialog.checkCameraPermission();
                    break;
                // Asks the dialog to query its ad configuration again, and the dialog stays open.
                case 10018:
                    holder.dialog.queryAdConfig();
                    break;
                // Parses the ad's URL and starts an ACTION_VIEW intent, so the system picks the
                // app that opens the link instead of H5Activity.
                case 10019:
                    Uri uri = Uri.parse(adInfo.getJumpurl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    holder.dialog.context.startActivity(intent);
                    holder.dialog.dismiss();
                    break;
                // Calls showVipDialog(true) before dismissing, so the VIP prompt is requested
                // while this dialog is still open.
                case 10020:
                    holder.dialog.showVipDialog(true);
                    holder.dialog.dismiss();
                    break;
            }
        }
    }

}
