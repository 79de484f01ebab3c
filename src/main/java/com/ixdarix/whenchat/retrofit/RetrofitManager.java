/*
 * A singleton that forwards to ApiClient for both the service and the scheduler transformer, and
 * holds no state of its own.
 */
package com.ixdarix.whenchat.retrofit;

import io.reactivex.ObservableTransformer;

/**
 * The same client and service as ApiClient.
 */
public class RetrofitManager {
    private static final RetrofitManager instance = new RetrofitManager();

    public static RetrofitManager getInstance() {
        return instance;
    }

    public ApiService getApiService() {
        return ApiClient.getInstance().getService();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ApiClient.schedulerTransformer();
    }
}
