package fourcolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A four-column composite row; its layout decides which slots it shows. */
public final class FourColumnThreeArticlesCenterTwoSideOneRowHolder extends CompositeArticlesHolder {
    public FourColumnThreeArticlesCenterTwoSideOneRowHolder(View view) {
        super(view);
    }
}
