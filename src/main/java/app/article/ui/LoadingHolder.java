package app.article.ui;

import android.view.View;

/** A loading row at the end of a feed page while the next page loads. Its layout holds everything it shows. */
public class LoadingHolder extends ArticleViewHolder {
    public LoadingHolder(View view) {
        super(view);
    }
}
