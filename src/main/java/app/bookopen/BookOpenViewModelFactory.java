/*
 * Dagger-style factory that builds a new object on every call to get, using the current values
 * from its providers. The four-argument constructor serves ids 0 and 1 and stores a Provider in
 * extraProvider. The three-argument constructor fixes the id at 2 and stores a c0 there. The same
 * three fields therefore hold different kinds of object depending on the id.
 */
package app.bookopen;

import android.content.Context;

import app.navigation.AnalyticsManager;

import app.library.BookOpener;

import app.network.OnlineServiceClient;

import un.Factory;

import javax.inject.Provider;

import java.util.Objects;

import tp.Intrinsics;

import is.c0;

import app.books.BookRepository;

import app.core.ResourceReader;

import config.AppConfiguration;
import config.ReadingHistory;

import app.publications.hub.SearchViewModel;

/** Creates one of several objects, chosen by providerId. */
public final class BookOpenViewModelFactory implements Factory {
    public final int providerId;
    public final Provider repositoryProvider;
    public final Provider helperProvider;
    /**
     * Typed as Object because it holds a Provider for ids 0 and 1 and a c0 for the default branch.
     */
    public final Object extraProvider;

    @Override
    public final Object get() {
        // providerId selects what is built: 0 builds BookOpenViewModel, 1 builds SearchViewModel,
        // and any other value builds OnlineServiceClient. The meaning of each provider changes
        // with it, so the casts must match what the constructor received.
        switch (providerId) {
            case 0: {
                BookRepository arg0 = (BookRepository) repositoryProvider.get();
                BookOpener arg1 = (BookOpener) helperProvider.get();
                AnalyticsManager arg2 = (AnalyticsManager) ((Provider) extraProvider).get();
                return new BookOpenViewModel(arg0, arg1, arg2);
            }
            case 1: {
                BookRepository arg0 = (BookRepository) repositoryProvider.get();
                ResourceReader arg1 = (ResourceReader) helperProvider.get();
                AppConfiguration arg2 = (AppConfiguration) ((Provider) extraProvider).get();
                return new SearchViewModel(arg0, arg1, arg2);
            }
            default: {
                // The c0 is checked for null, but only the context and the reading history reach
                // the client.
                c0 api = (c0) extraProvider;
                Context context = (Context) repositoryProvider.get();
                ReadingHistory generalInfo = (ReadingHistory) helperProvider.get();
                Objects.requireNonNull(api);
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
                // The reading history is passed before the context, which is the reverse of the
                // order in which they were fetched.
                return new OnlineServiceClient(generalInfo, context);
            }
        }
    }

    /**
     * Used for ids 0 and 1. Because params must be a Provider for those casts, building with any
     * other id through this constructor sends get to the default branch, which casts the Provider
     * to c0.
     */
    public BookOpenViewModelFactory(Provider repositoryProvider, Provider helperProvider, Provider params, int providerId) {
        this.providerId = providerId;
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        extraProvider = params;
    }

    /**
     * Always selects the default branch, where api stays unwrapped and the two providers supply
     * the context and the reading history.
     */
    public BookOpenViewModelFactory(c0 api, Provider contextProvider, Provider infoProvider) {
        providerId = 2;
        extraProvider = api;
        repositoryProvider = contextProvider;
        helperProvider = infoProvider;
    }
}
