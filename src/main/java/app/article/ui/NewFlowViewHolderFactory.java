package app.article.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;

/** Holders of the new reading flow: bookmarked page sets show as bookmark cards; the rest as in the feed. */
public class NewFlowViewHolderFactory extends FeedViewHolderFactory {
    @Override
    public ArticleViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 8) {
            return new BookmarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_page_set, parent, false));
        }
        return super.createViewHolder(parent, viewType);
    }
}
