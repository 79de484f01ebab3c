/*
 * Shows or hides the start-chat button in FemaleFragment according to the call authority query
 * response.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.view.View;

import com.ixdarix.whenchat.retrofit.ResponseSubscriber;

import pb.girlschat.CallAuthrityQuery;

class CallAuthorityCallback extends ResponseSubscriber {

    final FemaleFragment fragment;

    /**
     * Uses ResponseSubscriber's no-argument constructor, unlike the certification callbacks, which
     * pass a context and a port code.
     */
    CallAuthorityCallback(FemaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        handleCallAuthority((CallAuthrityQuery.CallAuthrityQueryToPack) object);
    }

    public void handleCallAuthority(CallAuthrityQuery.CallAuthrityQueryToPack toPack) {
        // Unlike the other callbacks here, this one passes the response to the base onNext before
        // handling it.
        super.onNext(toPack);
        try {
            if (100 == toPack.getReturnFlag()) {
                int callForbidState = toPack.getCallForbidState();
                // The button is visible only when the flag is 100 and the forbid state is exactly
                // 1; every other state or flag hides it.
                if (callForbidState == 1) {
                    fragment.startConsumeView.setVisibility(View.VISIBLE);
                } else {
                    fragment.startConsumeView.setVisibility(View.GONE);
                }
            } else {
                fragment.startConsumeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
