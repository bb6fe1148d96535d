package yj;

import com.evsanor.pressreader.android.core.Service;

import app.article2.Article;
import app.core.locator.AppContainer;
import app.library.LibraryItem;
import config.AppConfiguration;

/**
 * The actions the article tools offer: sharing unless the title is private, bookmarks for a
 * signed-in service, listening and translation as the app is configured, and the more menu for
 * what the toolbar has no button for.
 */
public final class ActionsConfig {
    public final boolean isShareEnabled;
    public final boolean isBookmarkEnabled;
    public final boolean isListenEnabled;
    /** Translation, copying and comments on restricted articles go to the more menu. */
    public final boolean hasMoreMenuAction;
    public final boolean hasMoreMenuOption;
    public final boolean hasMoreMenuEntry;

    private ActionsConfig(boolean privateTitle, Service service, boolean commentsDisabled) {
        AppConfiguration config = AppContainer.getInstance().appConfiguration();
        isShareEnabled = !privateTitle;
        isBookmarkEnabled = service != null && !service.isAnonymous();
        isListenEnabled = config.listen.enabled && config.articleTools.listenEnabled;
        hasMoreMenuAction = config.articleTools.translateEnabled;
        hasMoreMenuOption = !privateTitle;
        hasMoreMenuEntry = commentsDisabled && config.features.commentsEnabled;
    }

    public static ActionsConfig fromNewspaper(LibraryItem newspaper, Service service) {
        return new ActionsConfig(newspaper != null && newspaper.isPrivate, service, false);
    }

    public static ActionsConfig fromArticle(Service service, Article article) {
        return new ActionsConfig(false, service, article.restrictions != null && article.restrictions.commentsDisabled);
    }
}
