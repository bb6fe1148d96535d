package threecolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A three-column composite row; its layout decides which slots it shows. */
public final class ThreeColumnTwoArticlesLeftImageHolder extends CompositeArticlesHolder {
    public ThreeColumnTwoArticlesLeftImageHolder(View view) {
        super(view);
    }
}
