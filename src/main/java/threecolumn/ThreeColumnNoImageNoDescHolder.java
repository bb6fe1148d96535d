package threecolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A three-column composite row; its layout decides which slots it shows. */
public final class ThreeColumnNoImageNoDescHolder extends CompositeArticlesHolder {
    public ThreeColumnNoImageNoDescHolder(View view) {
        super(view);
    }
}
