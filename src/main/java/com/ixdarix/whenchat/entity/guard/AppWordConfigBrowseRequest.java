/*
 * Requests the word configs for a member and serves them from a static SparseArray keyed by word
 * type. The cache is filled from the AppWordConfigs file in the app's files directory. getConfig
 * loads that file lazily while the cache is empty and can fall back to a default AppWordConfig.
 * sendBrowseRequest posts the browse pack and leaves the response to AppWordConfigBrowseCallback.
 */
package com.ixdarix.whenchat.entity.guard;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;

import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.entity.BaseRequest;
import com.ixdarix.whenchat.retrofit.ApiClient;
import com.ixdarix.whenchat.utils.FileUtil;

import io.reactivex.schedulers.Schedulers;
import pb.guard.AppWordConfigBrowse;
import pb.guard.AppWordConfigBrowse.AppWordConfigBrowseOnPack;
import pb.guard.AppWordConfigBrowse.AppWordConfigBrowseToPack;

public class AppWordConfigBrowseRequest extends BaseRequest {
    public final String portCode = "11_120"; //端口号
    public int memberId;         //会员ID

    static final String cacheFileName = "AppWordConfigs";

    public AppWordConfigBrowseRequest(int memberId) {
        this.memberId = memberId;
    }

    @Override
    public String getRequestUrl() {
        return buildPortUrl("AppWordConfigBrowse");
    }

    @Override
    public byte[] buildPack() {
        AppWordConfigBrowseOnPack.Builder builder = AppWordConfigBrowseOnPack.newBuilder();
        builder.setMemberID(memberId);
        return builder.build().toByteArray();
    }

    public AppWordConfigBrowseOnPack getPack() {
        AppWordConfigBrowseOnPack.Builder builder = AppWordConfigBrowseOnPack.newBuilder();
        builder.setMemberID(memberId);
        return builder.build();
    }

    /**
     * Static, so one cache serves the whole process; loadConfigsFromFile refills it in place.
     */
    static SparseArray<AppWordConfig> wordConfigCache = new SparseArray<>();

    public static AppWordConfig getConfig(Context context, int wordType) {
        return getConfig(context, wordType, true);
    }

    /**
     * With isGet false, a missing type returns null, so callers can tell a server entry from the
     * default. For example, if type 3 is absent, the result is null, or a default config when
     * isGet is true.
     */
    public static AppWordConfig getConfig(Context context, int wordType, boolean isGet) {
        // Filled from the cache file while the map is empty.
        if (wordConfigCache.size() == 0) {
            // If the file holds no entries, the cache stays empty and the file is read again on
            // the next call.
            loadConfigsFromFile(context);
        }

        AppWordConfig config = null;
        if (wordConfigCache != null) {
            config = wordConfigCache.get(wordType);
        }

        if (isGet && config == null) {
            config = new AppWordConfig();
        }
        return config;
    }

    static SparseArray<AppWordConfig> loadConfigsFromFile(Context context) {
        byte[] bytes = FileUtil.readFile(context.getFilesDir().getAbsolutePath() + File.separator, cacheFileName);
        SparseArray<AppWordConfig> result = null;
        try {
            // Parsing comes before clear, so a failed read or parse keeps the current entries and
            // returns null. A successful parse replaces every entry, and a later duplicate
            // wordType overwrites an earlier one.
            AppWordConfigBrowseToPack toPack = AppWordConfigBrowseToPack.parseFrom(bytes);
            wordConfigCache.clear();
            for (AppWordConfigBrowse.AWPack awPack : toPack.getAppWordPacksList()) {
                wordConfigCache.put(awPack.getWordType(), new AppWordConfig(awPack));
            }

            result = wordConfigCache;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void sendBrowseRequest(Context context) {
        context = context.getApplicationContext();
        // The sent pack carries AppConstants.memberId; this instance is passed only to the
        // callback.
        AppWordConfigBrowseRequest request = new AppWordConfigBrowseRequest(AppConstants.memberId);
        ApiClient.getInstance().getApi().appWordConfigBrowse("AppWordConfigBrowse", request.getPack()).subscribeOn(Schedulers.io()).subscribe(new AppWordConfigBrowseCallback(this, context));
    }
}
