/*
 * A factory backed by two providers, where kind picks what it builds. Kind 0 builds a
 * CollectionsViewModel from a ResourceReader and an AppConfiguration. Any other kind builds a
 * BrazeCardsManager from a Braze instance and a BrazeBannerMapper. Each get call asks both
 * providers again and constructs a new object.
 */
package app.ui.collections;

import app.welnorel.BrazeBannerMapper;

import app.catalog.BrazeCardsManager;

import com.braze.Braze;

import un.Factory;

import config.AppConfiguration;

import app.core.ResourceReader;

public final class ProviderFactory implements Factory {
    public final javax.inject.Provider primaryProvider;
    public final javax.inject.Provider secondaryProvider;
    public final int kind;

    public ProviderFactory(javax.inject.Provider primaryProvider, javax.inject.Provider secondaryProvider, int i) {
        this.kind = i;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // The casts assume the primary provider yields the first constructor argument and
                // the secondary the second; a mismatched pair throws ClassCastException.
                ResourceReader resourcesManager = (ResourceReader) primaryProvider.get();
                AppConfiguration appConfiguration = (AppConfiguration) secondaryProvider.get();
                return new CollectionsViewModel(resourcesManager, appConfiguration);
            default:
                Braze braze = (Braze) primaryProvider.get();
                BrazeBannerMapper brazeBannerMapper = (BrazeBannerMapper) secondaryProvider.get();
                return new BrazeCardsManager(braze, brazeBannerMapper);
        }
    }
}
