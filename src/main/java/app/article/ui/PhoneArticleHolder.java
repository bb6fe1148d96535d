package app.article.ui;

import android.view.View;

/** Search result article row on phones: the plain preview holder. */
public final class PhoneArticleHolder extends ArticlePreviewHolder {
    public static final Companion Companion = new Companion();

    public PhoneArticleHolder(View view, Object defaultMarker) {
        super(view);
    }

    public static final class Companion {
    }
}
