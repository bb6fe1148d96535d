/*
 * Runs one of two click actions, chosen by type, and takes its inputs from three positional
 * objects given at construction. Type 0 reads them as a selection listener, a Collection and a
 * profile id, and reports the collection as unchosen. Every other type reads them as an
 * ArticleListener, a PageSet and a BookmarkHolder, and opens the article. The casts happen only on
 * click, so objects given in the wrong order fail then with ClassCastException.
 */
package app.collections;

import android.view.View;

import app.article.ui.BookmarkHolder;
import listeners.ArticleListener;
import app.options.ArticleOptions;
import app.content.PageSet;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import tp.i_2;

// Shared click listener; type selects which captured arguments are used.
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CollectionsExpandableAdapter.CollectionSelectionListener collectionSelectionListener = (CollectionsExpandableAdapter.CollectionSelectionListener) this.first;
                Collection collection = (Collection) this.second;
                String str = (String) this.third;
                i_2.f(collection, "$collection");
                i_2.f(str, "$profileId");
                // A null listener is allowed; the click then does nothing.
                if (collectionSelectionListener != null) {
                    collectionSelectionListener.onCollectionUnchosen(collection, str);
                    return;
                }
                return;
            default:
                ArticleListener articleListener = (ArticleListener) this.first;
                PageSet pageSet = (PageSet) this.second;
                BookmarkHolder bookmarkHolder = (BookmarkHolder) this.third;
                BookmarkHolder.Companion companion = BookmarkHolder.Companion;
                i_2.f(articleListener, "$listener");
                i_2.f(pageSet, "$pageSet");
                i_2.f(bookmarkHolder, "this$0");
                // ArticleOptions is built from the page set and the holder's service, and the
                // holder's imageContextMenu is passed along with it.
                articleListener.openArticle(new ArticleOptions(pageSet, bookmarkHolder.service), bookmarkHolder.imageContextMenu);
                return;
        }
    }
}
