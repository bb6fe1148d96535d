package app.article.ui;

import android.view.View;

/** The row a search shows when it found nothing. Its layout holds everything it shows. */
public class SearchNothingHolder extends ArticleViewHolder {
    public SearchNothingHolder(View view) {
        super(view);
    }
}
