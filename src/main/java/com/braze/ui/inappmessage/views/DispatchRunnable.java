/*
 * Defers one of three actions until it is run, such as when posted to a handler or view: each
 * instance keeps a selector plus three untyped references, and run() casts them to the types that
 * selector expects. Kind 0 hands a view, an immersive in-app message view and a parent to a static
 * helper. Kind 1 opens an article in a chosen language through a flow fragment. Any other kind
 * treats the references as a web-search JavaScript bridge, a method name and a JSON string, merges
 * the JSON into the outer fragment's search query and reruns the search.
 */
package com.braze.ui.inappmessage.views;

import android.view.View;
import android.view.ViewParent;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.view.SearchView;

import query.SearchQuery;

import java.util.Iterator;
import java.util.Objects;

import app.resources.TranslationLanguages;

import app.article2.Article;

import org.json.JSONException;
import org.json.JSONObject;

import tp.i_2;

import websearch.WebSearchFragment;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object u;
    public final Object v;

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 and 1 have their own branches, so an unexpected kind falls into the bridge branch
        // and fails on the cast if the references are of other types.
        switch (this.kind) {
            case 0:
                InAppMessageImmersiveBaseView.b((View) this.target, (InAppMessageImmersiveBaseView) this.u, (ViewParent) this.v);
                return;
            case 1:
                FlowRouterFragment flowFragment = (FlowRouterFragment) this.target;
                Article article = (Article) this.u;
                TranslationLanguages.Language lang = (TranslationLanguages.Language) this.v;
                int flowValue = FlowRouterFragment.ZERO_VALUE;
                i_2.f(flowFragment, "this$0");
                i_2.f(lang, "$lang");
                flowFragment.openArticle(null, article, lang, flowFragment.getFlowContext());
                return;
            default:
                WebSearchFragment.JavaScriptInterface bridge = (WebSearchFragment.JavaScriptInterface) this.target;
                String method = (String) this.u;
                String json = (String) this.v;
                Objects.requireNonNull(bridge);
                // Only the "startSearch" method name does anything; any other name returns without
                // touching the query or the search view.
                if ("startSearch".equals(method)) {
                    try {
                        SearchQuery searchQuery = bridge.outer.searchQuery;
                        // Malformed JSON throws here and is caught by the outer handler, so the
                        // parameters stay as they were, yet the search below still runs with the
                        // existing query.
                        JSONObject data = new JSONObject(json);
                        Objects.requireNonNull(searchQuery);
                        // Copies every key of the received JSON into the query parameters
                        try {
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                ((JSONObject) searchQuery.params).put(key, data.get(key));
                            }
                        } catch (JSONException e) {
                            mu.a_2.a(e);
                        }
                    } catch (JSONException parseError) {
                        mu.a_2.a(parseError);
                    }
                    WebSearchFragment fragment = bridge.outer;
                    fragment.searchHandler.search(fragment.searchQuery);
                    WebSearchFragment searchFragment = bridge.outer;
                    SearchView searchView = searchFragment.searchView;
                    // The search view can be absent; when present, its text is set from the query
                    // without submitting (false) and then committed as a separate step.
                    if (searchView != null) {
                        searchView.setQuery(searchFragment.searchQuery.getText(), false);
                        bridge.outer.searchView.commitQuery();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public DispatchRunnable(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.u = obj2;
        this.v = obj3;
    }
}
