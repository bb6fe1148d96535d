/*
 * Shared mapping functions, one per selector constant, that parse JSON into app models: an
 * article, search suggestions, channel IDs, publications with dates, owned publication IDs and
 * collection lists. Two further steps work on non-JSON values: one filters radio articles and one
 * wraps an uploaded image URL. WRAP_LIST feeds ArticleProfileTracker.profilesForIssue, and
 * ARTICLE_URL_SOURCE ends the remote upload path of JsonResponseMapper. Constants are declared out
 * of selector order, so go by the number passed, not by position.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import kotlin.collections.CollectionsKt;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.ParserRegistry;
import app.api.SearchApi;
import app.article2.Article;
import lk.CollectionList;
import entitlement.OwnedPublications;
import json.JsonHelper;
import app.model.newspaper.Publication;
import app.article.parse.ArticleParser;
import radio.RadioArticle;
import upload.ImageUpload;

import go.o_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class JsonResultMapper implements io.reactivex.functions.Function {
    public static final JsonResultMapper PUBLICATION_FROM_JSON = new JsonResultMapper(1);
    public static final JsonResultMapper ITEMS_FIELD = new JsonResultMapper(2);
    public static final JsonResultMapper WRAP_LIST = new JsonResultMapper(0);
    public static final JsonResultMapper ARTICLE_LIST = new JsonResultMapper(3);
    public static final JsonResultMapper URL_FIELD = new JsonResultMapper(4);
    public static final JsonResultMapper CID_LIST = new JsonResultMapper(5);
    public static final JsonResultMapper PUBLICATION_DATES = new JsonResultMapper(6);
    public static final JsonResultMapper OWNED_PUBLICATIONS = new JsonResultMapper(7);
    public static final JsonResultMapper ARTICLE_ITEMS = new JsonResultMapper(8);
    public static final JsonResultMapper FILTER_WITH_TEXT = new JsonResultMapper(9);
    public static final JsonResultMapper ARTICLE_URL_SOURCE = new JsonResultMapper(10);

    /**
     * Values above 9, or below 0, fall to the default Remote-source branch.
     */
    public final int selector;

    public JsonResultMapper(int selector) {
        this.selector = selector;
    }

    // selector picks the mapping applied to the value
    @Override
    public final Object apply(Object value) {

        switch (selector) {
            case 0:
                // profilesForIssue applies this to the list from getIssueProfiles before its
                // CallbackDispatcher step.
                return o_2.k((List) value);
            case 1:
                ArrayList parsers = ParserRegistry.parsers;
                // The element must be a JSON object; ArticleParser.parseArticle builds the result.
                return ArticleParser.parseArticle(((JsonElement) value).getAsJsonObject());
            case 2:
                JsonElement element = (JsonElement) value;

                String key = "items";

                // Returns the "items" member as it is, or null when it is absent, since
                // JsonObject.get returns null for a missing key.
                return element.getAsJsonObject().get(key);
            case 3:
                JsonElement suggestionsJson = (JsonElement) value;
                List<SearchApi.Suggestion> articleIds = new ArrayList<>();
                JsonArray articles;
                // A null input gives an empty list; otherwise each array element must be a JSON
                // string and becomes one Suggestion, in order.
                if (suggestionsJson != null && (articles = suggestionsJson.getAsJsonArray()) != null) {
                    articleIds = new ArrayList<>(articles.size());
                    for (int i = 0; i < articles.size(); i++) {
                        SearchApi.Suggestion suggestion = new SearchApi.Suggestion(articles.get(i).getAsString());
                        articleIds.add(suggestion);
                    }
                }

                return articleIds;
            case 4:
                JsonElement urlJson = (JsonElement) value;

                String urlKey = "url";

                // A missing "url" key makes get return null and getAsString throw.
                return urlJson.getAsJsonObject().get(urlKey).getAsString();
            case 5:
                JsonElement jsonElement = (JsonElement) value;
                tp.i_2.f(jsonElement, "result");
                List channelIds;
                // A non-array result maps to CollectionsKt.emptyList() instead of throwing. Every element must be
                // an object with a "CID" string.
                if (jsonElement.isJsonArray()) {
                    JsonArray channelsArray = jsonElement.getAsJsonArray();
                    tp.i_2.e(channelsArray, "result.asJsonArray");
                    channelIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(channelsArray, 10));
                    for (JsonElement channelElement : channelsArray) {
                        // Example: [{"CID":"a"},{"CID":"b"}] gives ["a","b"].
                        channelIds.add(channelElement.getAsJsonObject().get("CID").getAsString());
                    }
                } else {
                    channelIds = CollectionsKt.emptyList();
                }
                return channelIds;
            case 6:
                JsonElement publicationsJson = (JsonElement) value;

                List<Publication> publications = new ArrayList<>();

                String itemsKey = "items";
                // A null input, or one without "items", gives an empty list.
                if (publicationsJson != null && publicationsJson.getAsJsonObject().has(itemsKey)) {
                    JsonArray issues = publicationsJson.getAsJsonObject().get(itemsKey).getAsJsonArray();

                    if (!issues.isJsonNull()) {
                        // One formatter is made per call and reused for every entry; the pattern
                        // has no zone, so it parses in the default time zone with US locale.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                        for (int i = 0; i < issues.size(); i++) {
                            JsonObject jIssue = issues.get(i).getAsJsonObject();

                            Publication publication = new Publication();
                            // name and cid are read outside the try, so an entry missing either
                            // one fails the whole mapping rather than being skipped.
                            publication.title = jIssue.getAsJsonPrimitive("name")
                                    .getAsString();
                            publication.cid = jIssue.getAsJsonPrimitive("cid")
                                    .getAsString();

                            // A missing latestIssue or an unparsable issueDate only leaves
                            // issueDate unset, and the publication is still added.
                            try {
                                JsonObject issue = jIssue.getAsJsonObject("latestIssue");
                                String dateString = issue.getAsJsonPrimitive("issueDate")
                                        .getAsString();
                                publication.issueDate = df.parse(dateString);
                            } catch (Throwable throwable) {
                                mu.a_2.a(throwable);
                            }
                            publications.add(publication);
                        }
                    }
                }

                return publications;
            case 7:
                OwnedPublications result = new OwnedPublications();
                JsonArray r = JsonHelper.getArray((JsonElement) value, "ownedPublications");

                // An empty or JSON-null array yields an empty id list rather than a null one;
                // otherwise each element is read as a string, in order.
                if (r.isJsonNull() || (r.size() == 0)) {
                    result.ids = new ArrayList<>(0);
                } else {
                    result.ids = new ArrayList<>(r.size());
                    for (int i = 0; i < r.size(); i++) {
                        result.ids.add(r.get(i).getAsString());
                    }
                }

                return result;
            case 8:
                tp.i_2.f((JsonElement) value, "it");
                // Kind 8 requires a JSON array, and CollectionList.fromJson does the parsing.
                return CollectionList.fromJson(((JsonElement) value).getAsJsonArray());
            case 9:
                List<RadioArticle> radioArticles = (List<RadioArticle>) value;
                tp.i_2.f(radioArticles, "radioArticles");
                List<RadioArticle> articleList = new ArrayList<>();
                for (RadioArticle item : radioArticles) {
                    Article article = item.article;
                    // Keeps only items whose article exists and has a non-empty slug; a null
                    // article counts as empty and is dropped. The result is a copy made by
                    // CollectionsKt.toList.
                    if (!TextUtils.isEmpty(article != null ? article.slug : null)) {
                        articleList.add(item);
                    }
                }
                return CollectionsKt.toList(articleList);
            default:
                String urlSource = (String) value;
                tp.i_2.f(urlSource, "url");
                // The URL returned by a remote upload becomes an ImageUpload.Source.Remote.
                return new ImageUpload.Source.Remote(urlSource);
        }
    }
}
