/*
 * Reads the featured publications answer into a list of Publication objects, using the Gson held
 * as target.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.model.newspaper.Publication;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;

/** The featured publications answer (an array, or an object with "items") read into publications (mode 3). */
public final class RxMappers implements io.reactivex.functions.Function<Object, Object> {
    public final Object target;
    public final int mode;

    public RxMappers(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        JsonElement json = (JsonElement) value;
        // A top-level array is used as it is; otherwise the object's "items" array is taken, and
        // when that is absent the result is an empty list.
        Iterable<JsonElement> items = json.isJsonArray() ? json.getAsJsonArray() : JsonHelper.getArray(json, "items");
        List<Publication> publications = new ArrayList<>();
        if (items != null) {
            // Each element is mapped on its own, and the server's order is kept.
            for (JsonElement item : items) publications.add(((Gson) target).fromJson(item, Publication.class));
        }
        return publications;
    }
}
