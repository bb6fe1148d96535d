package app.article.ui;

import android.view.View;

/** A small home feed article row. */
public class SmallArticleHolder extends ArticlePreviewHolder {
    public SmallArticleHolder(View view) {
        super(view);
    }
}
