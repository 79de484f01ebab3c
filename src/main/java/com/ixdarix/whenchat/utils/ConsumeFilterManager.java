/*
 * Names consume filter types by reading the list that ConsumeTypeManager keeps. init must run
 * first, because until that list is loaded every lookup returns an empty string.
 */
package com.ixdarix.whenchat.utils;

import android.content.Context;

import com.ixdarix.whenchat.entity.nimcall.ConsumeFilterType;

/**
 * Names of the consume filter types, from ConsumeTypeManager's list.
 */
public class ConsumeFilterManager {
    private static final ConsumeFilterManager instance = new ConsumeFilterManager();

    public static ConsumeFilterManager getInstance() {
        return instance;
    }

    public void init(Context context, ConsumeTypeManager.ConsumeTypeListener listener) {
        ConsumeTypeManager.getInstance().loadConsumeTypes(context, listener);
    }

    /**
     * The name of the type with this id in the given language, "" where there is none.
     */
    public String getFilterName(int typeId, int language) {
        // The shared list is read afresh on each call, so a later load shows up here at once.
        if (ConsumeTypeManager.getInstance().consumeTypes != null) {
            for (ConsumeFilterType type : ConsumeTypeManager.getInstance().consumeTypes) {
                if (type.getTypeId() == typeId) {
                    // The name is always asked for with the male gender constant, whatever
                    // UserSettings holds. The first type with a matching id wins.
                    return type.getName(UserSettings.GENDER_MALE, language);
                }
            }
        }
        return "";
    }
}
