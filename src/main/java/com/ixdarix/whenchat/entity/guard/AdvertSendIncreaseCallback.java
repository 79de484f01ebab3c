/*
 * Observer for the activation reply. When the reply's return flag is 100, it stores
 * AdvertSendIncreaseActivateApp as true in preferences; any other flag stores nothing, so the
 * activation is not marked as done.
 */
package com.ixdarix.whenchat.entity.guard;

import android.content.Context;

import com.ixdarix.whenchat.retrofit.BaseObserver;
import com.ixdarix.whenchat.utils.PrefsUtil;

import pb.guard.AdvertSendIncrease.AdvertSendIncreaseToPack;

/**
 * Records an activation the server accepted, so that it is sent once.
 */
public class AdvertSendIncreaseCallback extends BaseObserver {
    final AdvertSendIncreaseRequest request;

    public AdvertSendIncreaseCallback(AdvertSendIncreaseRequest request, Context context) {
        super(context, request.portCode);
        this.request = request;
    }

    @Override
    public void onNext(Object o) {
        if (((AdvertSendIncreaseToPack) o).getReturnflag() == 100) {
            PrefsUtil.put(context, "AdvertSendIncreaseActivateApp", true);
        }
    }
}
