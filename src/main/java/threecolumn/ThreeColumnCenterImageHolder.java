package threecolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A three-column composite row; its layout decides which slots it shows. */
public final class ThreeColumnCenterImageHolder extends CompositeArticlesHolder {
    public ThreeColumnCenterImageHolder(View view) {
        super(view);
    }
}
