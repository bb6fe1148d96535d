/*
 * Holds the shared state and loading pipeline for feeds of articles. Subclasses supply load,
 * getFeedType, hasMore and reset; loadFeed chains load through three further stages. prepareItems
 * runs every registered ArticleProcessor on each article and fetches any related articles that are
 * missing. The items and articles lists are the shared state: removeArticle, replaceArticle and
 * clearItems edit them in place, and getItems and getArticles hand out the live lists. Changes to
 * articles reach observers through notifyArticlesChanged, which calls listener and then posts a
 * copy of the list to the view model behind callback.
 */
package app.callbacks;

import app.api.ArticleRequests;
import app.article.actions.MultiCallback;
import app.article2.Article;
import app.article2.ArticleSummary;
import app.bookmarks.BookmarksRepository;
import app.bundles.MultiFunction;
import app.callbacks4.ListenerDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.library.BookOpenMapper;
import app.publications.hub.DispatchFunction;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import feed.ArticleEntry;
import feed.FeedItem;
import feed.LinkItem;
import feedview.FeedEvent;
import feedview.FeedViewModel;
import json.JsonHelper;
import core.FeatureFlags;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseFeed implements BookmarksRepository {
    /**
     * Only used by notifyArticlesChanged, which requires it to be a ListenerDispatcher whose
     * target is a FeedViewModel; any other implementation fails the casts.
     */
    public FeedCallback callback;
    /** Told each time the feed's articles change. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> listener;
    /**
     * Added as the language request parameter in fetchArticlesByIds; setting it through
     * setLanguage also calls reset.
     */
    public String language;
    /**
     * Receives the (array, mode, position) triple from invokeUpdate and may stay null.
     */
    public jo.f<JsonArray, Integer, Integer, kotlin.Unit> updateCallback;
    /**
     * Each processor is applied, in insertion order, to every article in prepareItems.
     */
    public ArrayList<ArticleProcessor> listeners = new ArrayList<>();
    public List<FeedItem> items = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public Service service;
    public String section;

    public interface FeedCallback {
    }

    public BaseFeed(Service service) {
        this.service = service;
    }

    /**
     * Emits the parsed items of jsonArray, first fetching any type-1 articles that arrive without
     * data. Each element must carry an Id or id key and a Type or type key; the capitalized key
     * wins when both exist. Example: for {Id:a,Type:1}, {Id:b,Type:1,Data:{...}} and
     * {Id:c,Type:2}, only a is collected.
     */
    public go.u_2<List<FeedItem>> fetchMissingArticles(JsonArray jsonArray, HashMap<String, String> hashMap) {
        HashSet<String> hashSet = new HashSet<>();
        // Items of type 1 that arrive without data are collected so they can be fetched by id.
        for (JsonElement element : jsonArray) {
            JsonObject asJsonObject = element.getAsJsonObject();
            String idKey = "Id";
            if (!asJsonObject.has("Id")) {
                idKey = "id";
            }
            String asString = asJsonObject.get(idKey).getAsString();
            String typeKey = "Type";
            if (!asJsonObject.has("Type")) {
                typeKey = "type";
            }
            int type = asJsonObject.get(typeKey).getAsInt();
            JsonObject data = JsonHelper.getObject(asJsonObject, "Data", "data");
            if (type == 1 && data == null) {
                hashSet.add(asString);
            }
        }
        go.u_2 single;
        // With nothing to fetch, the array itself is emitted after invokeUpdate(array, 1, 0) runs;
        // otherwise MultiCallback combines the fetched articles with the original array.
        if (hashSet.size() == 0) {
            ResultCallbackTask task = new ResultCallbackTask(this, jsonArray);
            single = new to.o_2<>(task);
        } else {
            go.u_2 articlesSingle = fetchArticlesByIds(hashSet, hashMap).u(cp.a_2.b);
            MultiCallback mapper = new MultiCallback(this, jsonArray, 2);
            single = new to.r<>(articlesSingle, mapper);
        }
        return mapToItems(single);
    }

    public final void notifyArticlesChanged() {
        if (listener != null) listener.invoke();
        FeedCallback feedCallback = this.callback;
        if (feedCallback != null) {
            // A copy is dispatched, so later edits to articles do not change the event's contents.
            ArrayList arrayList = new ArrayList<>(this.articles);
            BaseViewModel viewModel = (FeedViewModel) ((ListenerDispatcher) feedCallback).target;
            tp.i_2.f(viewModel, "this$0");
            viewModel.dispatch(new FeedEvent.ArticlesUpdated(arrayList));
        }
    }

    /**
     * Matches by name in both lists and does not call notifyArticlesChanged.
     */
    public void replaceArticle(Article article) {
        this.articles.replaceAll(new ArticleReplacer(article));
        this.items.replaceAll(new ArticleUpdater(article));
    }

    public final go.u_2<List<FeedItem>> mapToItems(go.u_2<JsonArray> single) {
        tp.d0_2 parser = new tp.d0_2();
        CallbackDispatcher2 mapper = new CallbackDispatcher2(parser, 12);
        return new to.r(single, mapper);
    }

    /**
     * Puts language into the caller's map, so that map is modified; the request also carries
     * getFeedType.
     */
    public final go.u_2<JsonElement> fetchArticlesByIds(Set<String> set, HashMap<String, String> hashMap) {
        hashMap.put("language", this.language);
        return ArticleRequests.fetchArticleItems(this.service, set, getFeedType(), hashMap);
    }

    /**
     * Removes only the first match: an ArticleEntry whose article name equals str, or a LinkItem
     * whose target id equals str. For an article, observers are notified before the item leaves
     * items, so listener still sees it there. A LinkItem removal notifies nobody.
     */
    public final void removeArticle(String str) {
        for (int i = 0; i < this.items.size(); i++) {
            FeedItem feedItem = this.items.get(i);
            if (feedItem instanceof ArticleEntry) {
                Article article = ((ArticleEntry) feedItem).article;
                if (str.equals(article.getName())) {
                    this.articles.remove(article);
                    notifyArticlesChanged();
                    this.items.remove(i);
                    return;
                }
            }
            if ((feedItem instanceof LinkItem) && ((LinkItem) feedItem).target.id.equals(str)) {
                this.items.remove(i);
                return;
            }
        }
    }

    public final go.o_2<List<FeedItem>> loadFeed() {
        return load().m(new CallbackDispatcher(this, 8)).j(new DispatchFunction(this, 9)).m(new BookOpenMapper(this, true, 1));
    }

    @Override
    public Object process(List items) {
        return prepareItems(items);
    }

    /**
     * Each ArticleEntry's article goes through every processor. Then each of its section summaries
     * that has no related article with a matching fallbackName is queued for fetching. Articles
     * with a null related list add no ids. Example: sections A and B with one related article
     * whose fallbackName is A request only B.
     */
    public go.o_2<List<FeedItem>> prepareItems(List<FeedItem> list) {
        HashSet<String> hashSet = new HashSet<>();
        for (FeedItem feedItem : list) {
            if (feedItem instanceof ArticleEntry) {
                Article article = ((ArticleEntry) feedItem).article;
                for (ArticleProcessor articleProcessor : this.listeners) {
                    articleProcessor.process(article);
                }
                if (article.related != null) {
                    for (ArticleSummary summary : article.sections) {
                        ArrayList related = article.related;
                        // Summaries without a matching related article are fetched later.
                        boolean missing = true;
                        if (related != null) {
                            Iterator iterator = related.iterator();
                            while (iterator.hasNext()) {
                                Article relatedArticle = (Article) iterator.next();
                                if (summary.articleId.equals(relatedArticle.fallbackName)) {
                                    missing = false;
                                    break;
                                }
                            }
                        }
                        if (missing) {
                            hashSet.add(summary.articleId);
                        }
                    }
                }
            }
        }
        go.o_2 result;
        // Fetching happens only when ids are missing and FeatureFlags.isOnline holds. Otherwise
        // the list is emitted as is, with the processors already applied.
        if (!hashSet.isEmpty() && FeatureFlags.isOnline()) {
            go.u_2 single = fetchArticlesByIds(hashSet, getRequestParams());
            MultiFunction mapper = new MultiFunction(this, list, 7, null);
            result = new to.r<>(single, mapper).F();
        } else {
            result = go.o_2.l(list);
        }
        return result;
    }

    /**
     * Exceptions thrown by the callback are passed to mu.a_2.a instead of propagating to the
     * caller.
     */
    public void invokeUpdate(JsonArray jsonArray, int mode, int position) {
        jo.f<JsonArray, Integer, Integer, kotlin.Unit> updateCallback = this.updateCallback;
        if (updateCallback != null) {
            try {
                updateCallback.b(jsonArray, mode, position);
            } catch (Exception e) {
                mu.a_2.a(e);
            }
        }
    }

    /**
     * Does not notify listeners.
     */
    public final void clearItems() {
        this.items.clear();
        this.articles.clear();
    }

    public final void setLanguage(String str) {
        this.language = str;
        reset();
    }

    public final void addListener(ArticleProcessor articleProcessor) {
        this.listeners.add(articleProcessor);
    }

    public void addItems(List<FeedItem> list) {
        this.items.addAll(list);
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    /**
     * Uses the subclass's getRequestParams; CollectionItemsFeed, for example, sends
     * socialProfileId.
     */
    public final go.u_2<List<FeedItem>> parseItems(JsonArray jsonArray) {
        return fetchMissingArticles(jsonArray, getRequestParams());
    }

    public abstract go.o_2<List<FeedItem>> load();

    /**
     * Returns a new map on each call, since fetchArticlesByIds writes language into it.
     */
    public HashMap<String, String> getRequestParams() {
        return new HashMap<>();
    }

    public List<Article> getArticles() {
        return this.articles;
    }

    public List<FeedItem> getItems() {
        return this.items;
    }

    public abstract String getFeedType();

    public abstract boolean hasMore();

    public abstract void reset();

    /** Remembers the section the reader picked in the section selector. */
    public void selectSection(String name) {
        this.section = name;
    }

    public void setService(Service service) {
        this.service = service;
    }
}
