package app.article.ui;

import android.view.View;

/** A home feed article card in inverted colours. */
public class InvertArticleHolder extends ArticlePreviewHolder {
    public InvertArticleHolder(View view) {
        super(view);
    }
}
