package app.reading.articlepopup;

import app.article2.Article;
import app.bus.EventBus;
import app.events.SubscriptionEvent;

/** The article was saved into a collection: it keeps the collection, and its views show it saved. */
public final class InterestCellPresenter implements io.reactivex.functions.Consumer<String> {
    public final Article article;

    public InterestCellPresenter(Article article) {
        this.article = article;
    }

    @Override
    public void accept(String collectionId) {
        article.collections.add(collectionId);
        EventBus.instance.post(new SubscriptionEvent(article));
    }
}
