package app.article.ui;

import android.view.View;

/** Stands in for a feed block this version cannot show. Its layout holds everything it shows. */
public class UnknownBlockHolder extends ArticleViewHolder {
    public UnknownBlockHolder(View view) {
        super(view);
    }
}
