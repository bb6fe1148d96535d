package app.menu;

import app.selection.ArticleSelection;

import au.com.pacificmags.digital.diabeticliving.R;

/**
 * The "save to collection" row; its icon shows whether the article is already saved.
 */
public final class CollectionListItem extends ArticleListItem {

    public CollectionListItem(String title, String subtitle, ArticleSelection selection) {
        super(R.drawable.ic_bookmark, title, selection);
        this.subtitle = subtitle;
    }

    public final void setSaved(boolean saved) {
        iconRes = saved ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark;
    }
}
