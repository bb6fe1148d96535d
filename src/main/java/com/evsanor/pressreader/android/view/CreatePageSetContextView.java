package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.article.actions.PageNumberSet;
import app.article2.Issue;
import app.core.InterestCellBinder;
import app.menu.ArticleListItem;
import app.menu.MenuListAdapter;
import app.options.ArticleOptions;

/**
 * The page menu with collections on: the menu's actions above the issue's pages, on which the
 * user picks the pages of a new page set (the current page picked first).
 */
public class CreatePageSetContextView extends LinearLayout {
    /** Told about the page set the view creates. */
    public interface Listener {
    }

    public final Issue issue;
    public final ArticleOptions options;
    public final Listener listener;
    public final Service service;
    public final boolean editable;
    public final int currentPage;
    public final int pageSetId;
    public final PagesView pagesView;
    public final HashMap<Object, Object> collections = new HashMap<>();
    public Set<Integer> pageIds = new HashSet<>();

    public CreatePageSetContextView(Context context, List<ArticleListItem> actionItems, Issue issue, int pageId,
                                    ArticleOptions options, Listener listener, Service service, boolean editable) {
        super(context);
        setOrientation(VERTICAL);
        this.issue = issue;
        this.options = options;
        this.listener = listener;
        this.service = service;
        this.editable = editable;
        this.currentPage = pageId;
        int setId = 0;
        try {
            setId = Integer.parseInt(options.id);
        } catch (RuntimeException noNumericId) {
            // a menu without a saved page set
        }
        this.pageSetId = setId;
        ListView list = new ListView(context);
        list.setAdapter(new MenuListAdapter(context, actionItems));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pagesView = new PagesView(context);
        addView(pagesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (issue != null) {
            pagesView.setSelectedPages(new PageNumberSet(this));
            pagesView.loadIssue(issue.getId());
        }
        pagesView.setEnabled(editable && InterestCellBinder.isConnected());
    }

    public void setPageIds(Set<Integer> ids) {
        pageIds = ids;
    }

    /** Adds the user's collections (id to name) from the reply to the result and keeps them in the view. */
    public static void fillResult(CreatePageSetContextView view, HashMap<Object, Object> result, JsonElement collectionsInfo) {
        JsonElement list = collectionsInfo.isJsonObject() ? collectionsInfo.getAsJsonObject().get("collections") : collectionsInfo;
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : (JsonArray) list) {
                JsonObject collection = element.getAsJsonObject();
                result.put(collection.get("id").getAsString(), collection.has("name") ? collection.get("name").getAsString() : null);
            }
        }
        view.collections.putAll(result);
    }
}
