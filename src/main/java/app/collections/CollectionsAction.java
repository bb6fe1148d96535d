package app.collections;

import app.bus.EventBus;
import app.collectionevents.CollectionsChangedEvent;

/**
 * Runs once an article's collections request is done. Built as {@code new CollectionsAction(articleId, mode)};
 * mode 2 tells the app the collections changed, so lists showing them reload.
 */
public final class CollectionsAction implements io.reactivex.functions.Action {
    public final String articleId;
    public final int mode;

    public CollectionsAction(String articleId, int mode) {
        this.articleId = articleId;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            EventBus.instance.post(new CollectionsChangedEvent());
        }
    }
}
