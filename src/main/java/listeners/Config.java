package listeners;

import android.view.View;

import app.article2.Article;
import loading.LoadFailure;

/**
 * What an article popup reports to the screen that opened it. Each callback does nothing unless
 * the screen overrides it.
 */
public class Config {
    public void onLanguageChanged(String language, int zoom) {}

    public void onLoadFailed(LoadFailure failure) {}

    public void onOpenArticle(Article article) {}

    public void onTranslateRequested(Article article, View view) {}

    public void onTranslationChanged(String articleId, String translatedLanguage) {}

    public void onInfoRequested(Article article) {}

    public void onShareRequested() {}

    public void onShowArticle(Article article) {}

    public void onDismiss() {}

    public void openSettings() {}

    public void openArticle(String articleId, int rank) {}

    public void onDialogDismissed() {}

    public void onPageSetUpdated() {}
}
