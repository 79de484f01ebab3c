/*
 * Handles the certification check made before a call from MaleFragment. When certification is
 * complete it replays the pending call action; otherwise it shows the matching certification
 * message. Every outcome except the replayed call, including onError, clears CallManager's in-call
 * flag.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.Context;
import android.view.View;

import com.ixdarix.whenchat.activity.mainframe.view.CertNotPassedAlertActivity;
import com.ixdarix.whenchat.activity.mainframe.view.CertWaitDialog;
import com.ixdarix.whenchat.activity.nimcall.manager.CallManager;
import com.ixdarix.whenchat.retrofit.ResponseSubscriber;
import com.ixdarix.whenchat.utils.ToastUtil;

import pb.mine.MemberCertificationQuery;

class MemberCertQueryCallback extends ResponseSubscriber {

    final MaleFragment fragment;

    MemberCertQueryCallback(MaleFragment fragment, Context context, String portCode) {
        super(context, portCode);
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object packet) {
        handleCertResult((MemberCertificationQuery.MemberCertificationQueryToPack) packet);
    }

    public void handleCertResult(MemberCertificationQuery.MemberCertificationQueryToPack pack) {
        if (100 == pack.getReturnflag()) {
            int certState = pack.getCertState();
            if (certState == 2/*已完成*/) {
                // The in-call flag is left as it is here; onCallClick receives the action stored
                // in the fragment's pendingAction field.
                fragment.onCallClick(fragment.pendingAction);
            } else if (certState == 0/*未认证*/) {
                // When not certified, the wait dialog opens directly, unlike AlbumCertCallback,
                // which first asks the user to confirm.
                CertWaitDialog waitDialog = new CertWaitDialog(fragment.context);
                waitDialog.show();
                CallManager.getInstance().setInCall(false);
            } else if (certState == 3/*认证未通过*/) {
                CertNotPassedAlertActivity.start(fragment.context,
                        pack.getSampleImageCode(), pack.getDisplayText());
                CallManager.getInstance().setInCall(false);
            } else {
                ToastUtil.show(fragment.context, pack.getDisplayText());
                CallManager.getInstance().setInCall(false);
            }
        } else {
            ToastUtil.show(fragment.context, pack.getReturntext());
            CallManager.getInstance().setInCall(false);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Shows the fragment's loading view for as long as the request runs.
        fragment.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable throwable) {
        // The base class handles the error first; the in-call flag is then cleared, as in the
        // failure branches.
        super.onError(throwable);
        CallManager.getInstance().setInCall(false);
    }

}
