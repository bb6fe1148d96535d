/*
 * Builds objects on each get() from the value its provider gives, chosen by kind: kind 2 wraps a
 * BookRepository in a BooksRepositoryConsumer. Every other kind, including the 0 set by create,
 * builds a ConnectivityChecker from an AppConfiguration.
 */
package config;

import app.api.ConnectivityChecker;
import app.books.BookRepository;

import books.BooksRepositoryConsumer;

/** Kind 0 builds a ConnectivityChecker from the configuration, kind 2 a BooksRepositoryConsumer from the book repository. */
public final class ConnectivityFactory implements un.Factory {
    public final javax.inject.Provider source;
    public final int kind;

    public ConnectivityFactory(javax.inject.Provider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public static ConnectivityFactory create(javax.inject.Provider configProvider) {
        return new ConnectivityFactory(configProvider, 0);
    }

    @Override
    public final Object get() {
        // The provider's value is cast, so the provider given with kind 2 must yield a
        // BookRepository; any other kind needs an AppConfiguration, or the cast throws
        // ClassCastException.
        if (kind == 2) return new BooksRepositoryConsumer((BookRepository) source.get());
        return new ConnectivityChecker((AppConfiguration) source.get());
    }
}
