/*
 * Observer for the word-config reply. A reply with return flag 100 is written whole to the cache
 * file in the app's files directory, and then loadConfigsFromFile is called.
 */
package com.ixdarix.whenchat.entity.guard;

import android.content.Context;

import com.ixdarix.whenchat.retrofit.BaseObserver;
import com.ixdarix.whenchat.utils.FileUtil;

import java.io.File;

import pb.guard.AppWordConfigBrowse.AppWordConfigBrowseToPack;

/**
 * Keeps a word-config reply in the cache file and fills the per-type cache from it.
 */
public class AppWordConfigBrowseCallback extends BaseObserver {
    final AppWordConfigBrowseRequest request;

    public AppWordConfigBrowseCallback(AppWordConfigBrowseRequest request, Context context) {
        super(context, request.portCode);
        this.request = request;
    }

    @Override
    public void onNext(Object o) {
        AppWordConfigBrowseToPack toPack = (AppWordConfigBrowseToPack) o;
        if (toPack.getReturnflag() == 100) {
            // Writing first means loadConfigsFromFile runs only after the new bytes are on disk;
            // any other flag leaves the file and the cache untouched.
            FileUtil.writeFile(context.getFilesDir().getAbsolutePath() + File.separator,
                    AppWordConfigBrowseRequest.cacheFileName, toPack.toByteArray());
            AppWordConfigBrowseRequest.loadConfigsFromFile(context);
        }
    }
}
