/*
 * Adds loading hooks around a BaseObserver request. setLoading does nothing here, so the loading
 * state shows only in subclasses that override it.
 */
package com.ixdarix.whenchat.retrofit;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that reports the request's loading state: true when it starts, false when it
 * ends either way.
 */
public class ResponseSubscriber extends BaseObserver {
    public ResponseSubscriber() {
    }

    public ResponseSubscriber(Context context, String portCode) {
        super(context, portCode);
    }

    public void setLoading(boolean loading) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        setLoading(true);
    }

    @Override
    public void onError(Throwable e) {
        setLoading(false);
        // Loading is switched off before the error is handled, so a status reply is handled with
        // loading already false.
        super.onError(e);
    }

    @Override
    public void onComplete() {
        setLoading(false);
    }
}
