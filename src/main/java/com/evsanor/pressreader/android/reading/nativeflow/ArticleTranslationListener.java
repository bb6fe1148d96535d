/*
 * Passes the language picked in a TranslationPopup to the ArticleDetailsView it was built with,
 * which loads that translation. The callback's original flag is not read.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import app.resources.TranslationLanguages;
import app.translation.TranslationPopup;

public final class ArticleTranslationListener implements TranslationPopup.Listener {
    public final ArticleDetailsView articleView;

    public ArticleTranslationListener(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override
    public void onLanguageSelected(TranslationLanguages.Language language, boolean original) {
        // Picking the article's own language restores the original inside loadTranslation.
        articleView.loadTranslation(language);
    }
}
