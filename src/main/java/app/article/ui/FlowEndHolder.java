package app.article.ui;

import android.view.View;

/** The row that closes an article flow. Its layout holds everything it shows. */
public class FlowEndHolder extends ArticleViewHolder {
    public FlowEndHolder(View view) {
        super(view);
    }
}
