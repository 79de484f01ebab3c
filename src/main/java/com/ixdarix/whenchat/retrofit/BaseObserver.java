/*
 * Receives the outcome of one request. Subscribe, each item and completion do nothing here, so
 * subclasses override them; only failures are handled in this class.
 */
package com.ixdarix.whenchat.retrofit;

import android.content.Context;

import com.ixdarix.whenchat.entity.ResponseHandler;
import com.ixdarix.whenchat.utils.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one port's reply; a one-byte status reply goes to ResponseHandler with this
 * observer's context and port code.
 */
public class BaseObserver implements Observer<Object> {
    protected Context context;
    protected String portCode;

    public BaseObserver() {
    }

    public BaseObserver(Context context, String portCode) {
        this.context = context;
        this.portCode = portCode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        // A status reply arrives as an error, so it never reaches onNext. With the no-argument
        // constructor, context and portCode stay null and are passed on as they are.
        if (e instanceof StatusReplyException) {
            ResponseHandler.handleResponse(context, ((StatusReplyException) e).response, portCode);
        } else {
            // Every other failure is only written to the debug log, prefixed by the port code.
            DebugLog.log(portCode + " : " + e);
        }
    }

    @Override
    public void onComplete() {
    }
}
