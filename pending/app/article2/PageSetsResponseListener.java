package app.article2;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.options.ArticleOptions;
import io.reactivex.SingleSource;
import json.JsonHelper;

/** Turns the page sets an issue's answer lists into the service's page set options. */
public final class PageSetsResponseListener implements jo.i_2<JsonArray, SingleSource<List<ArticleOptions>>> {
    public final Service service;

    public PageSetsResponseListener(Service service) {
        this.service = service;
    }

    @Override
    public SingleSource<List<ArticleOptions>> apply(JsonArray items) {
        List<ArticleOptions> pageSets = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject json = item.getAsJsonObject();
            ArticleOptions options = new ArticleOptions(JsonHelper.getString(json, "id"), service);
            JsonArray pages = json.getAsJsonArray("pages");
            if (pages != null) {
                for (JsonElement page : pages) {
                    options.pageNumbers.add(page.getAsInt());
                }
            }
            pageSets.add(options);
        }
        return go.u_2.s(pageSets);
    }
}
