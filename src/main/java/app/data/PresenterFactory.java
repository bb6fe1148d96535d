/*
 * Builds one of three view-layer objects on each get call, using four providers read in a fixed
 * slot order. What each slot holds depends on kind. Every get call asks all four providers for a
 * value and returns a fresh instance, so whether dependencies are shared is up to the providers.
 */
package app.data;

import app.bundles.SubscriptionManager;

import config.AppConfiguration;

import app.core.ResourceReader;

import app.core.ServiceRepository;

import app.model.newspaper.PublicationCache;

import app.navigation.AnalyticsManager;

import app.publications.hub.PublicationDetailsViewModel;

import app.settings2.AppSettings;

import app.settings2.DebugSettings;

import app.settings2.MirovikConsent;

import app.settings4.SettingsViewModel;

/**
 * The four providers are used by position, and each slot means a different type per kind. Kind 0
 * builds NewspaperDbAdapter, 1 builds PublicationDetailsViewModel, and anything else builds
 * SettingsViewModel. Providers in another order fail with ClassCastException when get runs.
 */
public final class PresenterFactory implements un.Factory {
    /**
     * Fixed at construction. Only 0 and 1 are distinct; all other values share the settings
     * branch.
     */
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    @Override
    public final Object get() {
        switch (kind) {
            // ServiceRepository sits in the first slot here but the fourth slot for kind 1, so the
            // same provider order cannot serve both kinds. Only the third slot, AppConfiguration,
            // lines up between them.
            case 0: {
                ServiceRepository serviceRepository = (ServiceRepository) firstProvider.get();
                PublicationCache newspaperCache = (PublicationCache) secondProvider.get();
                AppConfiguration appConfig = (AppConfiguration) thirdProvider.get();
                NewspaperGroupDao newspaperGroupDao = (NewspaperGroupDao) fourthProvider.get();
                return new NewspaperDbAdapter(serviceRepository, newspaperCache, appConfig, newspaperGroupDao);
            }
            // The second slot, ResourceReader here, replaces the publication cache used by kind 0
            // in that position.
            case 1: {
                SubscriptionManager subscriptionManager = (SubscriptionManager) firstProvider.get();
                ResourceReader prHelper = (ResourceReader) secondProvider.get();
                AppConfiguration appConfig = (AppConfiguration) thirdProvider.get();
                ServiceRepository serviceRepository = (ServiceRepository) fourthProvider.get();
                return new PublicationDetailsViewModel(subscriptionManager, prHelper, appConfig, serviceRepository);
            }
            default: {
                AppSettings settings = (AppSettings) firstProvider.get();
                AnalyticsManager analytics = (AnalyticsManager) secondProvider.get();
                MirovikConsent mirovikConsent = (MirovikConsent) thirdProvider.get();
                DebugSettings debugSettings = (DebugSettings) fourthProvider.get();
                return new SettingsViewModel(settings, analytics, mirovikConsent, debugSettings);
            }
        }
    }

    /**
     * Providers are stored without checks. A null provider fails with NullPointerException only
     * when get reaches it.
     */
    public PresenterFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, int kind)
    {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * The only static entry point, and it fixes kind 0, so it always gives a NewspaperDbAdapter
     * factory. Factories for the other kinds must use the constructor.
     */
    public static PresenterFactory create(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider) {
        return new PresenterFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, 0);
    }
}
