/*
 * Consumes stream results by type code. Type 0 stores an Article in ArticleRequests.articleCache
 * under the id, type 1 posts an IdsEvent, and every other type posts a NewspaperEvent on
 * EventBus.MAIN.
 */
package app.api;

import app.article2.Article;
import app.bus.EventBus;
import app.events.IdsEvent;
import app.model.newspaper.Publication;
import app.updates.NewspaperEvent;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final String id;

    public ResultConsumer(String k, int wut) {
        type = wut;
        id = k;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                Article art = (Article) o;
                ArticleRequests.articleCache.add(new ArticleRequests.ArticleKey(id, art));
                return;
            case 1:
                int[] ids = (int[]) o;
                EventBus.MAIN.post(new IdsEvent(id, ids));
                return;
        }
        // Every type other than 0 and 1 reaches this line, so its input must be a Publication.
        Publication newspaper = (Publication) o;
        EventBus.MAIN.post(new NewspaperEvent(id, newspaper));
    }
}
