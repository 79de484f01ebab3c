/*
 * Loads the consume filter types from a raw JSON array resource into a shared list on the first
 * call. It passes that same list to the caller's listener on this call and every later one.
 * ConsumeFilterManager reads the public field directly.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;

import com.ixdarix.whenchat.R;
import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The consume filter types, read once from the list shipped with the app.
 */
public class ConsumeTypeManager {
    private static final ConsumeTypeManager instance = new ConsumeTypeManager();
    /**
     * Null until the first load. After that it is never null, and it is empty when the resource
     * could not be read or parsed.
     */
    public ArrayList<ConsumeFilterType> consumeTypes;

    public interface ConsumeTypeListener {
        void onResult(Object result);
    }

    public static ConsumeTypeManager getInstance() {
        return instance;
    }

    public void loadConsumeTypes(Context context, ConsumeTypeListener listener) {
        if (consumeTypes == null) {
            try (InputStream in = context.getResources().openRawResource(R.raw.consume_filter_types)) {
                // The buffer is sized by available() and filled by a single read, and the count
                // that read returns bounds the decoded text.
                byte[] bytes = new byte[in.available()];
                int read = in.read(bytes);
                JSONArray array = new JSONArray(new String(bytes, 0, read, "UTF-8"));
                ArrayList<ConsumeFilterType> types = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    types.add(new ConsumeFilterType(array.getJSONObject(i)));
                }
                consumeTypes = types;
            } catch (Exception e) {
                e.printStackTrace();
                consumeTypes = new ArrayList<>();
            }
        }
        if (listener != null) {
            // The listener gets the list itself as an Object, even after a failure.
            listener.onResult(consumeTypes);
        }
    }
}
