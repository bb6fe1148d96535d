/*
 * Copies the menu's collection entries onto the article and refreshes the menu's save row. It
 * reads issueItems and lastSaveItem from the menu, so it has an effect only after the menu holds
 * both. The row's saved flag follows article.hasIds() and its subtitle lists the entry names.
 */
package app.reading.articlepopup;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.article2.Article;
import app.menu.ArticleListItem;
import app.menu.CollectionListItem;
import app.options.ArticleEntry;

/**
 * Runs once the article's collections and all collections have arrived: the article keeps the
 * collections it is saved in, and the save row shows them by name.
 */
public final class ActionConsumerStub implements io.reactivex.functions.Action {
    public final ArticlePopupMenu menu;
    public final Article article;
    public final List<ArticleListItem> items;
    public final Resources resources;

    public ActionConsumerStub(ArticlePopupMenu menu, Article article, List<ArticleListItem> items, Resources resources) {
        this.menu = menu;
        this.article = article;
        this.items = items;
        this.resources = resources;
    }

    @Override
    public void run() {
        ArrayList<ArticleEntry> entries = menu.issueItems;
        if (entries == null) {
            // A null entry list leaves the article and the row unchanged.
            return;
        }
        article.setIds(entries);
        CollectionListItem saveItem = menu.lastSaveItem;
        // A save row that is not among this menu's items is left as it is.
        if (saveItem != null && items.contains(saveItem)) {
            saveItem.setSaved(article.hasIds());
            List<String> names = new ArrayList<>();
            for (ArticleEntry entry : entries) {
                if (!TextUtils.isEmpty(entry.name)) names.add(entry.name);
            }
            // Empty names are skipped: entries Travel, "" and Food give "Travel, Food".
            saveItem.subtitle = TextUtils.join(", ", names);
            View content = menu.getContentView();
            ListAdapter adapter = content instanceof ListView ? ((ListView) content).getAdapter() : null;
            // Only ListView content backed by a BaseAdapter is redrawn.
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }
}
