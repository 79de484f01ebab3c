/*
 * Process-wide singleton holding an in-call flag that callers check and set. placeCall sets the
 * flag and passes the call service a callback that clears it.
 */
package com.ixdarix.whenchat.activity.nimcall.manager;

import android.content.Context;

import com.ixdarix.whenchat.config.AppConstants;

import callservice.VideoCallService;

/**
 * Keeps whether a call is going on and places video chats through the call service.
 */
public class CallManager {
    private static final CallManager instance = new CallManager();
    private boolean inCall;

    public static CallManager getInstance() {
        return instance;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    /**
     * Places a video chat of the given kind; the in-call flag holds until the call ends.
     */
    public void placeCall(Context context, String callType) {
        setInCall(true);
        // Until the service runs that callback, isInCall stays true, and guarded entry points such
        // as MaleFragment's ignore new attempts.
        VideoCallService.placeCall(context, AppConstants.memberId, callType, () -> setInCall(false));
    }
}
