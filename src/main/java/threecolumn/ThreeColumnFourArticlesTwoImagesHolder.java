package threecolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A three-column composite row; its layout decides which slots it shows. */
public final class ThreeColumnFourArticlesTwoImagesHolder extends CompositeArticlesHolder {
    public ThreeColumnFourArticlesTwoImagesHolder(View view) {
        super(view);
    }
}
