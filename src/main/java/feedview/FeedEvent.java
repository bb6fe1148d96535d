package feedview;

import java.util.List;

import app.viewmodel.UiEvent;

/** Events a feed screen's view model takes in. */
public interface FeedEvent extends UiEvent {

    /** The feed's articles changed; articles is a copy of the new list. */
    final class ArticlesUpdated implements FeedEvent {
        public final List<?> articles;

        public ArticlesUpdated(List<?> articles) {
            this.articles = articles;
        }
    }
}
