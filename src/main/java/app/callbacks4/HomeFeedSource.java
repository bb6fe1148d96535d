/*
 * Builds a one-section radio from the home feed. load() waits for the provider's first loaded
 * page, runs ResultCallable kind 2 and then ListenerDispatcher, and finally wraps a copy of
 * radioArticles in a single RadioSection with a null title. buildItems turns the feed's
 * ArticleEntry items into radio articles in feed order.
 */
package app.callbacks4;

import app.callbacks.BaseFeed;
import app.callbacks3.ResultCallable;
import feed.ArticleEntry;
import feed.FeedItem;
import radio.RadioArticle;
import radio.RadioData;
import radio.RadioSection;

import java.util.ArrayList;
import java.util.List;

/** The radio of the home feed: the articles the feed has loaded, in one section. */
public final class HomeFeedSource extends IssueSections {
    public final BaseFeed provider;
    public final ArrayList<RadioArticle> radioArticles = new ArrayList<>();

    public HomeFeedSource(BaseFeed provider) {
        this.provider = provider;
    }

    /**
     * Items that are not ArticleEntry instances are dropped; an empty list gives an empty result.
     */
    public final List<RadioArticle> buildItems(List<FeedItem> items) {
        List<RadioArticle> result = new ArrayList<>();
        for (FeedItem item : items) {
            if (item instanceof ArticleEntry) {
                result.add(new RadioArticle(((ArticleEntry) item).article));
            }
        }
        return result;
    }

    @Override
    public final go.u_2<RadioData> load() {
        // The feed's first page is loaded before its articles are read.
        return go.u_2.r(() -> provider.loadFeed().blockingFirst()).t(page -> new ResultCallable(this, 2).call()).m(new ListenerDispatcher(this, 0)).t(items -> {
            RadioData radioData = new RadioData();
            // A copy is taken so later changes to radioArticles do not alter the data already
            // handed to the radio.
            radioData.sections.add(new RadioSection(null, new ArrayList<>(radioArticles)));
            return radioData;
        });
    }
}
