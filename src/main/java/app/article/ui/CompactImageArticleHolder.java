package app.article.ui;

import android.view.View;

/** A compact home feed article row with an image. */
public class CompactImageArticleHolder extends ArticlePreviewHolder {
    public CompactImageArticleHolder(View view) {
        super(view);
    }
}
