package app.article.ui;

import android.view.View;

/** An article card of the article flow. */
public class FlowArticleCardHolder extends ArticlePreviewHolder {
    public FlowArticleCardHolder(View view) {
        super(view);
    }
}
