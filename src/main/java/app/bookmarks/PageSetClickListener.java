package app.bookmarks;

import android.view.View;

import app.content.PageSet;
import listeners.ArticleListener2;

/** Opens a bookmarked page set at its first page when its row is clicked. */
public final class PageSetClickListener implements View.OnClickListener {
    private final PageSet pageSet;
    private final ArticleListener2 listener;
    private final int kind;

    public PageSetClickListener(PageSet pageSet, ArticleListener2 listener, int kind) {
        this.pageSet = pageSet;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (!pageSet.pages.isEmpty()) {
            listener.openPage(pageSet.pages.get(0));
        }
    }
}
