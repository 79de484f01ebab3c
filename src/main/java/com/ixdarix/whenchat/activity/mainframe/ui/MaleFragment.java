/*
 * Fragment with a video call row and a hidden progress bar. A tap on the row marks CallManager as
 * in a call and sends a member certification query, whose reply goes to MemberCertQueryCallback.
 * onCallClick places the call through CallManager.
 */
package com.ixdarix.whenchat.activity.mainframe.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.activity.BaseFragment;
import com.ixdarix.whenchat.activity.nimcall.manager.CallManager;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.retrofit.ApiClient;

import pb.mine.MemberCertificationQuery;

/**
 * The female home pager's page: a video call entry that places the call once the member's
 * certification is confirmed.
 */
public class MaleFragment extends BaseFragment {
    Context context;
    String pendingAction;
    View callView;
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for later use by onCallClick and by the reply callback, which run after the view is
        // built.
        context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView call = new TextView(context);
        call.setText(R.string.wc_video_call);
        call.setPadding(48, 48, 48, 48);
        call.setBackgroundColor(0xFFF7F7F7);
        call.setOnClickListener(this);
        callView = call;
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        root.addView(callView);
        root.addView(loadingView);
        return root;
    }

    @Override
    public void onClick(View view) {
        // The in-call check, together with the flag set just after it, makes a second tap do
        // nothing until the flag is cleared.
        if (view == callView && !CallManager.getInstance().isInCall()) {
            pendingAction = "video";
            CallManager.getInstance().setInCall(true);
            MemberCertificationQuery.MemberCertificationQueryOnPack onPack = MemberCertificationQuery.MemberCertificationQueryOnPack
                    .newBuilder().setMemberID(AppConstants.memberId).setSceneType(2).build();
            // The query runs on the I/O scheduler and its reply comes on the main thread.
            // bindToLifecycle stops the stream when the fragment's life ends, so a late reply is
            // not delivered.
            ApiClient.getInstance().getService()
                    .memberCertificationQuery("MemberCertificationQuery", onPack)
                    .compose(ApiClient.schedulerTransformer())
                    .compose(bindToLifecycle())
                    .subscribe(new MemberCertQueryCallback(this, context, "14_100"));
        }
    }

    void onCallClick(String action) {
        CallManager.getInstance().placeCall(context, action);
    }
}
