/*
 * Binds the first article of an ArticleGroup into the article1 slot through
 * ArticleViewHelper.bind, passing the extra value 10 and the entry's own display mode. If the
 * layout has no article1, bind does nothing beyond the cast.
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

public final class OneArticleHolder extends ArticleViewHolder {
    public static final Companion FACTORY = new Companion();

    public OneArticleHolder(View view) {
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
        // The cast requires an ArticleGroup and throws ClassCastException otherwise.
        ArticleGroup articleGroup = (ArticleGroup) feedItem;
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            // The group needs at least one article here, or get(0) throws
            // IndexOutOfBoundsException.
            ArticleViewHelper.INSTANCE.bind(articleListener2, viewGroup, articleGroup.articles.get(0).article, 10, articleGroup.articles.get(0).displayMode);
        }
    }

    public static final class Companion {
    }
}
