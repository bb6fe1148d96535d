/*
 * Shows one feed entry across the whole item view. The constructor requires the layout to contain
 * image_container. bind casts the item to an ArticleEntry and fills the view through
 * ArticleViewHelper.bindSimple. It then sends taps on the view to an ArticleClickListener built
 * from the listener, the entry and the value 10.
 */
package app.articles.holders;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import app.article.ui.ArticleViewHelper;
import app.article.ui.ArticleViewHolder;
import app.reading.articlepopup.ArticleViewMode;

import clicks.ArticleClickListener;

import feed.ArticleEntry;
import feed.FeedItem;

import layout.ArticleLayoutManager;

import listeners.ArticleListener2;

import params.ExtraParams;

import tp.i_2;

public final class ImageContainerHolder extends ArticleViewHolder {
    public static final Companion FACTORY = new Companion();

    public ImageContainerHolder(View view) {
        super(view);
        // Fails early when the layout has no image container
        View findViewById = view.findViewById(R.id.image_container);
        i_2.e(findViewById, "itemView.findViewById(R.id.image_container)");
    }

    @Override
    public void recycle() {
    }

    @Override
    public void bind(Service service, FeedItem feedItem, ArticleListener2 articleListener2, ExtraParams extraParams, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        i_2.f(articleListener2, "listener");
        i_2.f(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        i_2.f(mode, "mode");
        // The feed item must be an ArticleEntry, or this cast throws ClassCastException.
        ArticleEntry articleEntry = (ArticleEntry) feedItem;
        View view = this.itemView;
        ArticleViewHelper articleViewHelper = ArticleViewHelper.INSTANCE;
        i_2.e(view, "it");
        ArticleViewHelper.bindSimple(articleListener2, view, articleEntry.article);
        // This comes after bindSimple because a View keeps a single click listener, so any
        // listener set earlier on itemView is replaced.
        view.setOnClickListener(new ArticleClickListener(articleListener2, articleEntry, 10));
    }

    public static final class Companion {
    }
}
