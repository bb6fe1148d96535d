/*
 * Shows one feed entry as a single card. bind casts the feed item to an ArticleEntry and fills the
 * whole item view through ArticleViewHelper.bindSimple. It then sends taps on the card to a
 * MultiActionClickListener built from the listener, the entry and the value 10.
 */
package app.articles.holders;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import app.account.MultiActionClickListener;
import app.article.ui.ArticleViewHelper;
import app.article.ui.ArticleViewHolder;
import app.reading.articlepopup.ArticleViewMode;

import feed.ArticleEntry;
import feed.FeedItem;

import layout.ArticleLayoutManager;

import listeners.ArticleListener2;

import params.ExtraParams;

import tp.i_2;

public final class CardHolder extends ArticleViewHolder {
    public static final Companion FACTORY = new Companion();

    public CardHolder(View view) {
        super(view);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void bind(Service service, FeedItem feedItem, ArticleListener2 articleListener2, ExtraParams extraParams, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        i_2.f(articleListener2, "listener");
        i_2.f(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        i_2.f(mode, "mode");
        // The item passed in must be an ArticleEntry, or this cast throws ClassCastException.
        ArticleEntry articleEntry = (ArticleEntry) feedItem;
        View view = this.itemView;
        ArticleViewHelper articleViewHelper = ArticleViewHelper.INSTANCE;
        i_2.e(view, "it");
        ArticleViewHelper.bindSimple(articleListener2, view, articleEntry.article);
        // This runs after bindSimple because a View keeps only one click listener, so this call
        // replaces any listener set earlier on the same view.
        view.setOnClickListener(new MultiActionClickListener(articleListener2, articleEntry, 10));
    }

    public static final class Companion {
    }
}
