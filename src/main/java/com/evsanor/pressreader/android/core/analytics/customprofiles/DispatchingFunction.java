package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.callbacks.CollectionItemsFeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import json.JsonHelper;

/** Functions over server answers; the mode picks the feed they serve. */
public final class DispatchingFunction implements io.reactivex.functions.Function<Object, Object> {

    public final Object target;
    public final int mode;

    public DispatchingFunction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 10: {
                // One page of a collection: the next page's token is kept, the items are parsed.
                CollectionItemsFeed feed = (CollectionItemsFeed) target;
                JsonObject page = ((JsonElement) value).getAsJsonObject();
                String next = JsonHelper.getString(page, null, "nextToken", "NextToken");
                feed.more = next != null && !next.isEmpty() && !next.equals(feed.startToken);
                if (feed.more) feed.startToken = next;
                JsonArray items = JsonHelper.getArray(page, "items");
                return feed.parseItems(items != null ? items : new JsonArray()).F();
            }
            case 11:
                // The section's items; its related stories (the target) were read with it.
                return value;
            default:
                throw new IllegalStateException("No function for mode " + mode);
        }
    }
}
