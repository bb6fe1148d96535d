package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.reading.articlepopup.ArticlePopupMenu;

import com.google.gson.JsonElement;

/** The article's collections and all collections arrive together; the menu keeps both (mode 13). */
public final class CombiningCallback implements jo.c_2<Object, Object, Object> {
    public final Object target;
    public final int mode;

    public CombiningCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object j(Object articleCollections, Object allCollections) {
        ArticlePopupMenu menu = (ArticlePopupMenu) target;
        menu.responseJson = (JsonElement) allCollections;
        // The article's collections become the menu's entries, named from all collections.
        menu.setEntries(((JsonElement) articleCollections).getAsJsonArray(), menu.responseJson);
        return new kotlin.Pair<>(articleCollections, allCollections);
    }
}
