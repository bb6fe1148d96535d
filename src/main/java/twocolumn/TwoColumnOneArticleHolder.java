package twocolumn;

import android.view.View;

import app.article.ui.CompositeArticlesHolder;

/** A two-column composite row; its layout decides which slots it shows. */
public final class TwoColumnOneArticleHolder extends CompositeArticlesHolder {
    public TwoColumnOneArticleHolder(View view) {
        super(view);
    }
}
