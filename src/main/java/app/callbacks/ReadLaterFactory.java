/*
 * Builds the read-later collection feed for the current user and wraps it in the offline cache.
 * createReadLater takes the profile id from the service's user info when both the service and the
 * user info exist, and otherwise leaves it null. It attaches a TtsLanguageArticleProcessor with
 * keepSetsCleared set.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.core.locator.AppContainer;

public final class ReadLaterFactory {
    public static final Factory instance = new Factory();

    public static final class Factory {

        public final BaseFeed createReadLater() {
            Service service = android.support.v4.media.session.d_2.d();
            String userId = null;
            Service userService = android.support.v4.media.session.d_2.d();
            if (userService != null) {
                UserInfo ui = userService.userInfo;
                if (ui != null) {
                    userId = ui.profileId;
                }
            }

            TtsLanguageArticleProcessor postLoadProcessor = new TtsLanguageArticleProcessor(AppContainer.getInstance().context);
            // With this set, the processor clears each article's bookmarks unless the reader
            // settings keep them.
            postLoadProcessor.keepSetsCleared = true;

            Collection readLater = new Collection();
            readLater.id = "readlater";
            readLater.title = "Read later";
            readLater.position = 1;

            CollectionItemsFeed source = new CollectionItemsFeed(service, userId, readLater);
            // A missing user gives the cache name collection_null.
            BaseFeed collection = new CachedProvider<>(source, "collection_" + userId);

            collection.addListener(postLoadProcessor);

            return collection;
        }
    }
}
