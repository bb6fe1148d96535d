/*
 * Supplies objects to dependency injection from the providers it holds, resolving each dependency
 * again on every get() call rather than caching it.
 */
package app.auth;

import booksdata.BooksLocalDataSource;

import app.core.ServiceRepository;
import app.core.locator.FlagModule;

import un.Factory;

import app.data.NewspaperDao;

import javax.inject.Provider;

import session.Session;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

/**
 * Dagger factory whose product depends on kind: 0 builds a ServiceAuthorizer, and 1 builds an
 * BooksLocalDataSource. Each get() call constructs a new instance.
 */
public final class ProviderFactory implements Factory {
    /**
     * Either 0 or 1, fixed by whichever constructor ran; get() treats any non-zero value as the
     * data-source branch.
     */
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    /**
     * Typed Object because the kind 1 constructor stores a FlagModule here; the kind 0 branch
     * casts it back to Provider before calling get.
     */
    public final Object fourth;

    public ProviderFactory(Provider first, Provider second, Provider third, Provider fourth) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    // Providers are resolved in field order: first gives UserSettings, second
                    // ReadingHistory, third ServiceRepository, fourth Session. Swapping
                    // constructor arguments fails with ClassCastException here, not at
                    // construction.
                    UserSettings userSettings = (UserSettings) first.get();
                    ReadingHistory readingHistory = (ReadingHistory) second.get();
                    ServiceRepository serviceRepository = (ServiceRepository) third.get();
                    Session session = (Session) ((Provider) this.fourth).get();
                    return new ServiceAuthorizer(userSettings, readingHistory, serviceRepository, session);
                }
            default:
                {
                    // For kind 1 the same three fields carry different types: configuration first,
                    // settings second and the newspaper DAO third.
                    AppConfiguration appConfiguration = (AppConfiguration) first.get();
                    UserSettings userSettings = (UserSettings) second.get();
                    NewspaperDao booksDbAdapter = (NewspaperDao) third.get();
                    return new BooksLocalDataSource(appConfiguration, userSettings, booksDbAdapter);
                }
        }
    }

    public ProviderFactory(FlagModule flagModule, Provider first, Provider second, Provider third) {
        this.kind = 1;
        this.fourth = flagModule;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
