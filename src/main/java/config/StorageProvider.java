package config;

import app.search.SearchViewModel;

/** Builds the publication search screen's view model from the configuration on each get(). */
public final class StorageProvider implements un.Factory {
    public final javax.inject.Provider filterProvider;
    public final javax.inject.Provider configProvider;
    public final int kind;

    public StorageProvider(javax.inject.Provider filterProvider, javax.inject.Provider configProvider, int kind) {
        this.filterProvider = filterProvider;
        this.configProvider = configProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return new SearchViewModel((AppConfiguration) configProvider.get());
    }
}
