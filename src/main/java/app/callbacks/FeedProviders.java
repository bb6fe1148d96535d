/*
 * Chooses which feed to use from the search settings in the app configuration and keeps it in the
 * static field current. ProviderFactory.create checks these cases in order: a collection type of
 * None, then a non-empty collection id, then a non-empty profile id, and otherwise the latest-news
 * feed. Collection and latest-news feeds are wrapped in the offline cache. A
 * TtsLanguageArticleProcessor is added as a listener to whichever feed is chosen.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import config.AppConfiguration;
import app.core.locator.AppContainer;
import profile.ProfileResponse;

public final class FeedProviders {
    public static final ProviderFactory factory = new ProviderFactory();
    /**
     * Filled during class initialisation by calling the factory, which also assigns this field
     * itself.
     */
    public static BaseFeed current = factory.create();

    public static final class ProviderFactory {

        public final BaseFeed create() {
            Service service = android.support.v4.media.session.d_2.d();
            AppConfiguration config = AppContainer.getInstance().getConfiguration();
            TtsLanguageArticleProcessor postLoadProcessor = new TtsLanguageArticleProcessor(AppContainer.getInstance().context);

            if (config.searchSettings.collectionType == AppConfiguration.CollectionType.None) {
                if (service != null) {
                    // With no service, current keeps whatever it already held, which may be null;
                    // the listener step below checks for that.
                    current = new EmptyFeed(service);
                }
            } else if (config.searchSettings.collectionId.length() > 0) {
                String profileId = config.searchSettings.profileId;
                CollectionItemsFeed collection = new CollectionItemsFeed(
                        service, profileId,
                        createCollection(config.searchSettings.collectionId, config.searchSettings.collectionTitle));

                // For collection id 42 the cache name is collectionz_42.
                String cacheFileName = "collectionz_" + config.searchSettings.collectionId;
                current = new CachedProvider<>(collection, cacheFileName);
            } else if (config.searchSettings.profileId.length() > 0) {
                ProfileResponse profile = new ProfileResponse(config.searchSettings.profileId, null);
                current = new SocialProfileProvider(service, profile);
            } else {
                BaseFeed source = new BookmarksProvider(service);
                // A null service gives the cache name homefeed_null.
                current = new CachedProvider<>(source, "homefeed_" + (service != null ? service.id : null));
            }

            if (current != null) {
                current.addListener(postLoadProcessor);
            }

            return current;
        }

        private Collection createCollection(String id, String title) {
            Collection collection = new Collection();
            collection.id = id;
            collection.title = title;

            return collection;
        }
    }
}
