/*
 * Builds and sends an app-activation report made of the lowercased device id, the OS name, an
 * action type and the user source. The constructor reads the device id and the source. buildPack
 * serializes the same four fields that getPack returns as a message. sendActivation posts that
 * message to the AdvertSendIncrease endpoint on the io scheduler and hands the result to
 * AdvertSendIncreaseCallback.
 */
package com.ixdarix.whenchat.entity.guard;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixdarix.whenchat.entity.BaseRequest;
import com.ixdarix.whenchat.entity.UserSource;
import com.ixdarix.whenchat.retrofit.ApiClient;
import com.ixdarix.whenchat.utils.DebugLog;
import com.ixdarix.whenchat.utils.PrefsUtil;
import com.ixdarix.whenchat.utils.StringUtil;

import io.reactivex.schedulers.Schedulers;
import pb.guard.AdvertSendIncrease.AdvertSendIncreaseOnPack;

public class AdvertSendIncreaseRequest extends BaseRequest {
    public final String portCode = "11_122";//端口号
    public String deviceId = "";
    public String osName = "Android";       // 操作系统名称
    public String actionType = "ACTIVATE_APP";         // 事件、动作类型
    public String userSource = "";         // 渠道来源

    public AdvertSendIncreaseRequest(Context context) {
        // A refused permission or a null id throws here; the exception is caught and deviceId
        // stays empty, which later stops sendActivation.
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId().toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userSource = UserSource.get(context);
    }

    @Override
    public String getRequestUrl() {
        return buildPortUrl("AdvertSendIncrease");
    }

    @Override
    public byte[] buildPack() {
        AdvertSendIncreaseOnPack.Builder builder = AdvertSendIncreaseOnPack.newBuilder();
        builder.setMuid(deviceId)
                .setOSName(osName)
                .setActionType(actionType)
                .setUserSource(userSource);

        AdvertSendIncreaseOnPack onPack = builder.build();
        DebugLog.log(onPack.toString());
        return onPack.toByteArray();
    }

    public AdvertSendIncreaseOnPack getPack() {
        AdvertSendIncreaseOnPack.Builder builder = AdvertSendIncreaseOnPack.newBuilder();
        builder.setMuid(deviceId)
                .setOSName(osName)
                .setActionType(actionType)
                .setUserSource(userSource);

        return builder.build();
    }

    public void sendActivation(Context context) {
        // Sends only when a device id exists and the AdvertSendIncreaseActivateApp preference is
        // false, its default; once true is stored under that key, no report goes out.
        if (!StringUtil.isEmpty(deviceId) && !PrefsUtil.getBoolean(context, "AdvertSendIncreaseActivateApp", false)) {
            // The callback gets the application context rather than the caller's, so the pending
            // call does not hold on to an activity.
            context = context.getApplicationContext();
            // No observeOn is applied, so the callback is not moved to the main thread.
            ApiClient.getInstance().getApi().advertSendIncrease("AdvertSendIncrease", getPack()).subscribeOn(Schedulers.io()).subscribe(new AdvertSendIncreaseCallback(this, context));
        }
    }
}
