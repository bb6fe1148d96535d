/*
 * Fills up to two article slots from one ArticleGroup. article1 goes through
 * ArticleViewHelper.bindDefault, and article2 goes through ArticleViewHelper.bind with the extra
 * value 5. Each slot takes the article at index n-1 and that entry's display mode.
 */
package app.articles.holders;

import android.view.View;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import app.article.ui.ArticleViewHelper;
import app.article.ui.ArticleViewHolder;
import app.reading.articlepopup.ArticleViewMode;

import feed.ArticleGroup;
import feed.FeedItem;

import layout.ArticleLayoutManager;

import listeners.ArticleListener2;

import params.ExtraParams;

import tp.i_2;

public final class TwoArticleMixedHolder extends ArticleViewHolder {
    public static final Companion FACTORY = new Companion();

    public TwoArticleMixedHolder(View view) {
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
        // The feed item must be an ArticleGroup, or this cast throws ClassCastException.
        ArticleGroup articleGroup = (ArticleGroup) feedItem;
        // A missing slot is skipped before its article is read, so a layout with only article1
        // binds a one-article group.
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup, articleGroup.articles.get(0).article, articleGroup.articles.get(0).displayMode);
        }
        ViewGroup viewGroup2 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (viewGroup2 != null) {
            // Only the second slot passes an extra value. If article2 exists, the group needs two
            // articles or get(1) throws IndexOutOfBoundsException.
            ArticleViewHelper.INSTANCE.bind(articleListener2, viewGroup2, articleGroup.articles.get(1).article, 5, articleGroup.articles.get(1).displayMode);
        }
    }

    public static final class Companion {
    }
}
