/*
 * Home activity that puts the female or the male home fragment in the content area, chosen by the
 * stored gender. It sends the activation and word-config requests on every creation. Its two
 * public methods place calls through CallManager.
 */
package com.ixdarix.whenchat.activity.mainframe;

import android.os.Bundle;

import com.ixdarix.whenchat.activity.BaseActivity;
import com.ixdarix.whenchat.activity.mainframe.ui.FemaleFragment;
import com.ixdarix.whenchat.activity.mainframe.ui.MaleMainFragment;
import com.ixdarix.whenchat.activity.nimcall.manager.CallManager;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.entity.guard.AdvertSendIncreaseRequest;
import com.ixdarix.whenchat.entity.guard.AppWordConfigBrowseRequest;
import com.ixdarix.whenchat.utils.PreferenceUtil;
import com.ixdarix.whenchat.utils.UserSettings;

/**
 * The app's home: the male or the female home tab by the signed-in member's gender.
 */
public class MainFrameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, UserSettings.getGender() == UserSettings.GENDER_FEMALE
                            ? new FemaleFragment() : new MaleMainFragment())
                    .commit();
        }
        new AdvertSendIncreaseRequest(this).sendActivation(this);
        new AppWordConfigBrowseRequest(AppConstants.memberId).sendBrowseRequest(this);
    }

    /**
     * The male home's start: a video chat with the chosen consume filter.
     */
    public void startConsume() {
        // The call type is consume followed by the stored filter, or 0 when none is saved; a
        // filter of 3 gives consume 3.
        CallManager.getInstance().placeCall(this, "consume " + PreferenceUtil.getInt(this, "ConsumeFilter", 0));
    }

    /**
     * The female home's start-chat entry.
     */
    public void openConsumeView() {
        CallManager.getInstance().placeCall(this, "chat");
    }
}
