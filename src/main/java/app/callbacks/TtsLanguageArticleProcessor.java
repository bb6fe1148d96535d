/*
 * Adjusts each article it is given in two ways. A non-empty forced-language string resource fills
 * slug and issueId on articles that have no slug. Bookmarks are cleared when keepSetsCleared is
 * set and the configuration's keepBookmarks is off.
 */
package app.callbacks;

import android.content.Context;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Article;
import app.core.locator.AppContainer;

public final class TtsLanguageArticleProcessor implements ArticleProcessor {
    public final String forcedLanguage;
    public final boolean keepSets;
    public boolean keepSetsCleared;

    public TtsLanguageArticleProcessor(Context context) {
        // Read once in the constructor; an empty resource string turns off the slug override.
        forcedLanguage = context.getResources().getString(R.string.force_tts_language);
        keepSets = AppContainer.getInstance().getConfiguration().readerSettings.keepBookmarks;
    }

    @Override
    public void process(Article article) {
        if (forcedLanguage.length() > 0 && (article.slug == null || article.slug.length() == 0)) {
            article.issueId = article.slug = forcedLanguage;
        }

        if (!keepSetsCleared || keepSets) {
            return;
        }

        if (article.bookmarks != null) {
            article.bookmarks.clear();
        }
    }
}
