/*
 * Handles the certification status returned when the user taps the album in FemaleFragment, and
 * decides whether the album opens or the user is sent toward certification. onNext unpacks the
 * response, which is then branched on its return flag and certification state. The album view is
 * disabled while the request runs.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.Context;
import android.content.Intent;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.album.AlbumActivity;
import com.ixdarix.whenchat.activity.mainframe.view.CertNotPassedAlertActivity;
import com.ixdarix.whenchat.retrofit.ResponseSubscriber;
import com.ixdarix.whenchat.utils.ToastUtil;
import com.ixdarix.whenchat.view.GeneralDialog;

import pb.mine.MemberCertificationQuery;

class AlbumCertCallback extends ResponseSubscriber {

    final FemaleFragment fragment;

    AlbumCertCallback(FemaleFragment fragment, Context context, String portCode) {
        super(context, portCode);
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        // The response is cast without a check, so this subscriber must only receive the member
        // certification query.
        handleCertResult((MemberCertificationQuery.MemberCertificationQueryToPack) object);
    }

    public void handleCertResult(MemberCertificationQuery.MemberCertificationQueryToPack pack) {
        // A return flag of 100 marks success; any other flag shows the server's return text
        // without inspecting the state.
        if (100 == pack.getReturnflag()) {
            int certState = pack.getCertState();
            if (certState == 2/*已完成*/) {
                fragment.startActivity(new Intent(fragment.context, AlbumActivity.class));
            } else if (certState == 0/*未认证*/) {
                GeneralDialog certifyDialog = new GeneralDialog(fragment.context);
                certifyDialog.setMessage(R.string.wc_certification_before_coverimage)
                        .setCancelButton(R.string.wc_cancel, null)
                        .setConfirmButton(R.string.wc_goto_certification, new GoToCertificationListener(this));
                certifyDialog.show();
            } else if (certState == 3/*认证未通过*/) {
                CertNotPassedAlertActivity.start(fragment.context,
                        pack.getSampleImageCode(), pack.getDisplayText());
            } else {
                ToastUtil.show(fragment.context, pack.getDisplayText());
            }
        } else {
            ToastUtil.show(fragment.context, pack.getReturntext());
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Makes the album view unclickable while loading, so it takes no taps until the query
        // finishes.
        fragment.albumView.setClickable(!loading);
    }

}
