package app.article.ui;

import android.view.View;

/** The large leading article of a home feed section. */
public class AnchorArticleHolder extends ArticlePreviewHolder {
    public AnchorArticleHolder(View view) {
        super(view);
    }
}
