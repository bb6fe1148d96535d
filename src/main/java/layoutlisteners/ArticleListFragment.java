package layoutlisteners;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.article2.Article;

/** A list of articles from which the user can take articles out. */
public class ArticleListFragment extends Fragment {
    public final List<Article> articles = new ArrayList<>();

    /** Puts back an article whose removal failed. */
    public void restoreArticle(Article article) {
        if (!articles.contains(article)) {
            articles.add(article);
        }
    }
}
