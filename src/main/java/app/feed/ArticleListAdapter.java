/*
 * Feed adapter that claims view types 2 and 101 through 106 for ArticleCardViewHolder rows,
 * inflated from R.layout.rss_article. Every other type goes to HomeFeedAdapter's switch.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;

import app.article.ui.ArticleViewHolder;
import feed.ArticleEntry;

import au.com.pacificmags.digital.diabeticliving.R;

import tp.Intrinsics;

public final class ArticleListAdapter extends HomeFeedAdapter {

    @Override
    public final ArticleViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.f(parent, "parent");
        // For example, viewType 104 gets a card holder, while 15 or 1003 fall to the default and
        // are built by HomeFeedAdapter.
        switch(viewType) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                ArticleCardViewHolder.ArticleCardCreator creator = ArticleCardViewHolder.CREATOR;
                View view = android.support.v4.media.c_2.b(parent, R.layout.rss_article, parent, false);
                Intrinsics.e(view, "view");
                ArticleViewHolder articleViewHolder = new ArticleCardViewHolder(view);
                articleViewHolder.setup();
                return articleViewHolder;

            default:
                return super.createViewHolder(parent, viewType);
        }

    }
}
