package a0;

import java.util.Map;

import app.article2.Article;
import app.bus.EventBus;
import app.events.SubscriptionEvent;
import app.webview.WebDialog;

/** The app's posted actions built as {@code new BookmarkChangedAction(target, arg, mode)}. */
public final class BookmarkChangedAction implements Runnable {
    public final Object target;
    public final Object arg;
    public final int mode;

    public BookmarkChangedAction(Object target, Object arg, int mode) {
        this.target = target;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 7: the page bookmarked an article; the article of the context menu tells its
        // views to show the new state.
        WebDialog dialog = ((WebDialog.JsBridge) target).owner();
        String articleId = (String) ((Map) arg).get("artid");
        Article article = dialog.contextItem;
        if (article != null && article.getId() != null && article.getId().equals(articleId)) {
            EventBus.instance.post(new SubscriptionEvent(article));
        }
    }
}
