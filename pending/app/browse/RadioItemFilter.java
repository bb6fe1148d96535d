package app.browse;

import app.model.Article;

public interface RadioItemFilter {
    /**
     * Returns true to keep the article. The single method lets a lambda stand in.
     */
    boolean accept(Article article);
}
