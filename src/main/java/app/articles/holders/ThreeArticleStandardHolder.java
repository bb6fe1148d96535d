/*
 * Fills up to three article slots from one ArticleGroup, all through
 * ArticleViewHelper.bindDefault. Each slot found takes the article at index n-1 and that entry's
 * display mode.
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

public final class ThreeArticleStandardHolder extends ArticleViewHolder {
    public static final Companion FACTORY = new Companion();

    public static final class Companion {
    }

    public ThreeArticleStandardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bind(Service service, FeedItem feedItem, ArticleListener2 listener, ExtraParams extraParams, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        // The feed item must be an ArticleGroup, or this cast throws ClassCastException.
        ArticleGroup articleGroup = (ArticleGroup) feedItem;
        // The generic findViewById picks ViewGroup from the variable's type, so a view with this
        // id that is not a ViewGroup throws ClassCastException here. If no view has this id, the
        // result is null and the slot is skipped.
        ViewGroup article1 = itemView.findViewById(R.id.article1);
        if (article1 != null) {
            // The group needs an article at each index whose slot exists, or get throws
            // IndexOutOfBoundsException. With all three slots present, it needs three articles.
            ArticleViewHelper.INSTANCE.bindDefault(listener, article1, articleGroup.articles.get(0).article, articleGroup.articles.get(0).displayMode);
        }
        ViewGroup article2 = itemView.findViewById(R.id.article2);
        if (article2 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(listener, article2, articleGroup.articles.get(1).article, articleGroup.articles.get(1).displayMode);
        }
        ViewGroup article3 = itemView.findViewById(R.id.article3);
        if (article3 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(listener, article3, articleGroup.articles.get(2).article, articleGroup.articles.get(2).displayMode);
        }
    }

}
