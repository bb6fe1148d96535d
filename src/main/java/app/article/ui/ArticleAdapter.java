/*
 * Picks a view holder for each feed item type. Type 1 gets a section header. Types 2 and 101 to
 * 106 get an article card whose layout depends on the tablet flag. Any other type is handed to the
 * parent factory. The flag is set once in the constructor, so one adapter always inflates the same
 * article layout.
 */
package app.article.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;

import tp.Intrinsics;

public final class ArticleAdapter extends FeedViewHolderFactory {
    /**
     * Chooses between the search_tablet_article and search_phone_article layouts for every article
     * card this adapter creates.
     */
    public final boolean isTablet;

    public ArticleAdapter(boolean z) {
        this.isTablet = z;
    }

    @Override
    public final ArticleViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        ArticleViewHolder holder;
        // Type 2 skips the switch entirely. Types 101 to 106 break out of it. Both reach the
        // article inflation below, and only unmatched types return early through super.
        if (i != 1) {
            if (i != 2) {
                switch (i) {
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                        break;
                    default:
                        return super.createViewHolder(viewGroup, i);
                }
            }
            if (this.isTablet) {
                SimilarArticlesHolder.Companion companion = SimilarArticlesHolder.Companion;
                // Inflating with attachToRoot false lets the recycler attach the row later, while
                // the parent still supplies layout params.
                View view = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null)
                        .inflate(R.layout.search_tablet_article, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new SimilarArticlesHolder(view);
            } else {
                PhoneArticleHolder.Companion companion = PhoneArticleHolder.Companion;
                View view = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null)
                        .inflate(R.layout.search_phone_article, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new PhoneArticleHolder(view, null);
            }
        } else {
            // Section headers come from the header holder's own factory and ignore the tablet
            // flag.
            holder = BaseSectionHeaderHolder.Companion.create(viewGroup);
        }
        return holder;
    }
}
