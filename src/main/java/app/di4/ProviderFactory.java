/*
 * Builds one of three objects on each get() call, chosen by an integer fixed at construction, and
 * passes the current values of the four stored providers as constructor arguments. Every call
 * creates a new instance and queries all four providers again.
 */
package app.di4;

import app.ads.AdvertisementViewBuilder;
import app.navigation.AnalyticsManager;
import app.articles.ArticlesViewModel;
import app.library.MyLibraryCatalog;
import deeplink.DeepLinkRouter;
import config.AppConfiguration;
import app.core.ResourceReader;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import comments.CommentStore;
import app.mirovik.HotspotManager;

import un.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    @Override
    public final Object get() {
        // The casts assume the providers were supplied in the order the selected branch expects; a
        // mismatch shows up as a ClassCastException only when get() runs, not at construction.
        switch (this.switchingField) {
            case 0:
                return new PagerFragment((ServiceReachability) this.arg0.get(), (HotspotManager) this.arg1.get(), (AppConfiguration) this.arg2.get(), (AutoTranslationRepository) this.arg3.get());
            case 1:
                return new DeepLinkRouter((AppConfiguration) this.arg0.get(), (MyLibraryCatalog) this.arg1.get(), (ResourceReader) this.arg2.get(), (CommentStore) this.arg3.get());
            // Any value other than 0 or 1 builds an ArticlesViewModel.
            default:
                return new ArticlesViewModel((AppConfiguration) this.arg0.get(), (ServiceRepository) this.arg1.get(), (AnalyticsManager) this.arg2.get(), (AdvertisementViewBuilder) this.arg3.get());
        }
    }

    public final int switchingField;
    public final Provider arg0;
    public final Provider arg1;
    public final Provider arg2;
    public final Provider arg3;

    /**
     * Only stores the providers; nothing is built until get().
     */
    public ProviderFactory(Provider arg0, Provider arg1, Provider arg2, Provider arg3, int switchingField) {
        this.switchingField = switchingField;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
