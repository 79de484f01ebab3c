/*
 * Read-only view over one JSON object from the filter type list. Each getter reads its field with
 * org.json's opt methods, so a missing field gives 0 or an empty string instead of an exception.
 */
package com.ixdarix.whenchat.entity.nimcall;

import com.ixdarix.whenchat.utils.UserSettings;

import com.ixdarix.whenchat.utils.LanguageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One consume filter type of the list shipped in res/raw/consume_filter_types.json.
 */
public class ConsumeFilterType {
    private final JSONObject json;

    public ConsumeFilterType(JSONObject json) {
        this.json = json;
    }

    public int getTypeId() {
        return json.optInt("typeId");
    }

    /**
     * 2 is a type that needs the member's location.
     */
    public int getType() {
        return json.optInt("type");
    }

    /**
     * 0 is a type that is shown.
     */
    public int getStatus() {
        return json.optInt("status");
    }

    public int getPrice() {
        return json.optInt("price");
    }

    public String getCountryName() {
        return json.optString("countryName");
    }

    /**
     * The name in the given language ("" where it has none), as a man or a woman sees it.
     */
    public String getName(int gender, int language) {
        // names maps a language number, written as a string, to an array. Index 1 is read for a
        // female member and index 0 for any other gender; for example, language 1 and a female
        // member read element 1 of the array under key 1.
        JSONArray names = json.optJSONObject("names").optJSONArray(String.valueOf(language));
        return names == null ? "" : names.optString(gender == UserSettings.GENDER_FEMALE ? 1 : 0);
    }

    public String getName(int gender) {
        return getName(gender, LanguageUtil.getAppLanguage());
    }
}
