package app.reading.articlepopup;

import app.article2.Article;
import app.menu.ArticleListItem;

/** Mode 0: the page view row of the article menu; the menu closes and the article shows on its page. */
public final class PageViewAction implements ArticleListItem.OnOptionSelectedListener {
    public final ArticlePopupMenu menu;
    public final Article article;
    public final int mode;

    public PageViewAction(ArticlePopupMenu menu, Article article, int mode) {
        this.menu = menu;
        this.article = article;
        this.mode = mode;
    }

    @Override
    public void onOptionSelected(int id) {
        menu.dismiss();
        menu.config.onShowArticle(article);
    }
}
