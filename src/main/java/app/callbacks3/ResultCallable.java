/*
 * One Callable type for several background loads, chosen by kind. Kind 0 loads the reading view
 * item's layout, 1 loads an item source, 2 builds home feed items from the provider's items, and
 * any other kind returns an issue layout's articles. target must have the type its kind expects,
 * or call throws ClassCastException.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

import app.article2.IssueLayout;

import app.callbacks4.HomeFeedSource;

import feed.FeedItem;

import java.util.List;
import java.util.concurrent.Callable;

import library.ItemSource;

public final class ResultCallable implements Callable {
    public final int kind;
    public final Object target;

    public ResultCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView) target;
                return newspaperView.item.loadLayout();
            }
            case 1: {
                ItemSource itemSource = (ItemSource) target;
                return itemSource.load();
            }
            case 2: {
                HomeFeedSource callbackProvider = (HomeFeedSource) target;
                List<FeedItem> loadedData = callbackProvider.provider.getItems();
                return callbackProvider.buildItems(loadedData);
            }
            default: {
                IssueLayout issueLayout = (IssueLayout) target;
                return issueLayout.getArticles();
            }
        }
    }
}
