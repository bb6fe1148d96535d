package twocolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A two-column composite row; its layout decides which slots it shows. */
public final class TwoColumnThreeArticlesSmallImagesHolder extends CompositeArticlesHolder {
    public TwoColumnThreeArticlesSmallImagesHolder(View view) {
        super(view);
    }
}
