/*
 * Lazily built singleton that creates one Retrofit ApiService for baseHost, with a protobuf
 * converter and an RxJava2 call adapter. It also offers a transformer that moves requests to the
 * I/O scheduler and replies to the main thread.
 */
package com.ixdarix.whenchat.retrofit;

import com.ixdarix.whenchat.config.AppConstants;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;

/**
 * The app's one Retrofit client and service.
 */
public class ApiClient {
    private static ApiClient instance;
    private final ApiService service;

    private ApiClient() {
        service = new Retrofit.Builder()
                .baseUrl(AppConstants.baseHost)
                .addConverterFactory(ProtoConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that racing first calls still build only one client. baseHost is read only
     * at that point, so later changes to it are not seen.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * getApi and getService return the same service.
     */
    public ApiService getApi() {
        return service;
    }

    public ApiService getService() {
        return service;
    }

    /**
     * Subscribes on the I/O scheduler and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
