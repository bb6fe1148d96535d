package threecolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A three-column composite row; its layout decides which slots it shows. */
public final class ThreeColumnTwoArticlesCenterImageHolder extends CompositeArticlesHolder {
    public ThreeColumnTwoArticlesCenterImageHolder(View view) {
        super(view);
    }
}
