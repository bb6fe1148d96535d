package fourcolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A four-column composite row; its layout decides which slots it shows. */
public final class FourColumnEightArticlesHolder extends CompositeArticlesHolder {
    public FourColumnEightArticlesHolder(View view) {
        super(view);
    }
}
