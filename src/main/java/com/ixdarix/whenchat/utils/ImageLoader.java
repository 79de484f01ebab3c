/*
 * Collects a source and request options through chained calls and hands both to Glide only when
 * into is called. Each call to with starts a fresh builder, so settings never carry over between
 * loads.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views through Glide.
 */
public class ImageLoader {
    private final Context context;
    private Object model;
    /**
     * Each setter stores the options it gets back, so the chain keeps working whether
     * RequestOptions changes itself or returns a new object.
     */
    private RequestOptions options = new RequestOptions();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        model = url;
        return this;
    }

    /**
     * A later load call replaces the earlier model, so only the last URL or resource id is loaded.
     */
    public ImageLoader load(Integer resId) {
        model = resId;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageLoader error(int resId) {
        options = options.error(resId);
        return this;
    }

    public ImageLoader applyDefaultOptions() {
        // Lets Glide pick the disk cache strategy by source, and shows the picture without a fade.
        options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate();
        return this;
    }

    public void into(ImageView view) {
        // Nothing is requested before this line. If load was never called, a null model goes to
        // Glide as it is.
        RequestBuilder<?> builder = Glide.with(context).load(model);
        builder.apply(options).into(view);
    }
}
