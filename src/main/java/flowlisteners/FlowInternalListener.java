package flowlisteners;

import android.view.View;

import app.article2.Article;
import listeners.ArticleListener2;

/** What a reading-flow screen asks of the screen hosting it, besides the article list callbacks. */
public interface FlowInternalListener extends ArticleListener2 {
    void startListening();

    void showFontOptions();

    void showTableOfContents();

    void showOriginal();

    void showTranslationInfo(View anchor);

    void openSearch();

    void openArticle(Article article);

    void navigateBack();

    /** The flow toolbar's back click. */
    void handleClick();

    /** The flow's action menu closed; hosts that keep no menu state ignore it. */
    default void onDismissed() {
    }
}
