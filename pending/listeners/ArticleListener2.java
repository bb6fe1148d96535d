package listeners;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.article2.Article;
import app.content.PageSet;
import app.options.ArticleOptions;
import commentsmodel.ArticleActionInfo;

/** The article list callbacks the feed rows raise themselves: opening, options and sign-in. */
public interface ArticleListener2 extends ArticleListener {
    default void onItemClicked(boolean recommended) {}
    default void onOptionsSelected(ArticleOptions options, PageSet pageSet) {}
    default void openSection(HomeFeedSection section) {}
    default void onAuthorizationRequired() {}
}
