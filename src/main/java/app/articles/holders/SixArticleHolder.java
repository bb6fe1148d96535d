/*
 * Fills a layout of up to six article slots from one ArticleGroup. bind looks up article1 to
 * article6 in turn. Each slot found gets the group's article at index n-1 and that entry's display
 * mode. All six slots go through ArticleViewHelper.bindDefault, so no slot passes an extra value.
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

public final class SixArticleHolder extends ArticleViewHolder {
    public static final Companion FACTORY = new Companion();

    public SixArticleHolder(View view) {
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
        // A slot missing from the layout is skipped, and its list entry is never read. For
        // example, a layout that lacks article5 and article6 binds a group of four articles.
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            // For each slot that exists, get needs that index in articles or it throws
            // IndexOutOfBoundsException. With all six slots present, the group needs at least six
            // articles.
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup, articleGroup.articles.get(0).article, articleGroup.articles.get(0).displayMode);
        }
        ViewGroup viewGroup2 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (viewGroup2 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup2, articleGroup.articles.get(1).article, articleGroup.articles.get(1).displayMode);
        }
        ViewGroup viewGroup3 = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (viewGroup3 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup3, articleGroup.articles.get(2).article, articleGroup.articles.get(2).displayMode);
        }
        ViewGroup viewGroup4 = (ViewGroup) this.itemView.findViewById(R.id.article4);
        if (viewGroup4 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup4, articleGroup.articles.get(3).article, articleGroup.articles.get(3).displayMode);
        }
        ViewGroup viewGroup5 = (ViewGroup) this.itemView.findViewById(R.id.article5);
        if (viewGroup5 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup5, articleGroup.articles.get(4).article, articleGroup.articles.get(4).displayMode);
        }
        // The sixth slot reads index 5, the highest index any slot in this holder reads.
        ViewGroup viewGroup6 = (ViewGroup) this.itemView.findViewById(R.id.article6);
        if (viewGroup6 != null) {
            ArticleViewHelper.INSTANCE.bindDefault(articleListener2, viewGroup6, articleGroup.articles.get(5).article, articleGroup.articles.get(5).displayMode);
        }
    }

    public static final class Companion {
    }
}
