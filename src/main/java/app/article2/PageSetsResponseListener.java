/*
 * Maps a JSON answer to a list result: with kind 1, a list of IssueDateInfo; with any other kind,
 * page-set options handed to go.u_2.s. Both are returned through an unchecked cast, so the
 * caller's R must match the kind.
 */
package app.article2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.options.ArticleOptions;
import json.JsonHelper;

/**
 * Reads a service's API answer. Kind 0 turns the page sets an issue's answer lists into the
 * service's page set options (as a Single); kind 1 turns the latest read issues' "items" into
 * their titles' cid and issue date.
 */
public final class PageSetsResponseListener<R> implements io.reactivex.functions.Function<JsonElement, R> {
    public final Service service;
    public final int kind;

    /**
     * The one-argument form uses kind 0, the page-set path.
     */
    public PageSetsResponseListener(Service service) {
        this(service, 0);
    }

    public PageSetsResponseListener(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R apply(JsonElement json) throws ParseException {
        if (kind == 1) {
            List<IssueDateInfo> issues = new ArrayList<>();
            // The pattern has no time zone, so dates are read in the device's default zone. Text
            // after the seconds is ignored, and an unreadable date throws ParseException out of
            // apply.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            JsonArray items = JsonHelper.getArray(json, "items");
            // An answer without items gives an empty list.
            if (items != null) {
                for (JsonElement item : items) {
                    IssueDateInfo issue = new IssueDateInfo(format.parse(JsonHelper.getString(item, "issueDate")));
                    issue.cid = JsonHelper.getString(item, "cid");
                    issues.add(issue);
                }
            }
            return (R) issues;
        }
        List<ArticleOptions> pageSets = new ArrayList<>();
        // Any kind other than 1 expects the answer itself to be a JSON array; Gson throws on
        // anything else.
        for (JsonElement item : json.getAsJsonArray()) {
            JsonObject options = item.getAsJsonObject();
            ArticleOptions pageSet = new ArticleOptions(JsonHelper.getString(options, "id"), service);
            JsonArray pages = options.getAsJsonArray("pages");
            // A set without pages keeps no page numbers; pages [3, 4] adds 3 and then 4.
            if (pages != null) {
                for (JsonElement page : pages) {
                    pageSet.pageNumbers.add(page.getAsInt());
                }
            }
            pageSets.add(pageSet);
        }
        return (R) go.u_2.s(pageSets);
    }
}
