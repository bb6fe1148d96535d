package layoutlisteners;

import app.article.ui.ArticleViewHolder;
import app.article2.Article;

/** A section list's holder: the listener that binds the row at the top of its list. */
public class SectionViewHolder {
    public Listener listener;
    /** The article the section shows, set once it is known. */
    public Article article;

    public interface Listener {
        void onBind(ArticleViewHolder holder);
    }

    public void showArticle(Article article) {
        this.article = article;
    }
}
