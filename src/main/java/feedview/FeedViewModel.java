package feedview;

import java.util.Collections;

import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

/** View model of a feed screen: its state is the feed's current article list. */
public class FeedViewModel extends BaseViewModel {

    @Override
    public Object initialState() {
        return Collections.emptyList();
    }

    @Override
    public void handleEvent(UiEvent event) {
        if (event instanceof FeedEvent.ArticlesUpdated) {
            setState(((FeedEvent.ArticlesUpdated) event).articles);
        }
    }
}
