package app.article.ui;

import android.view.View;

/** The header of the continue-reading section. Its layout holds everything it shows. */
public class ContinueSectionHolder extends ArticleViewHolder {
    public ContinueSectionHolder(View view) {
        super(view);
    }
}
