/*
 * Builds search view models from four injected providers: get calls each provider afresh and casts
 * what it returns to the type the CombinedSearchViewModel constructor needs, so every call yields
 * a new view model. The id is stored but get does not read it.
 */
package app.books;

import app.catalog.CatalogViewModel;
import app.core.ResourceReader;
import app.publications.hub.CombinedSearchViewModel;
import config.AppConfiguration;

/**
 * The construction id picks the product; 1 builds a new CombinedSearchViewModel on each get() from the
 * catalog view model, books repository, configuration and resource reader providers.
 */
public final class SearchViewModelFactory implements un.Factory {
    /**
     * Raw providers with no type argument, so each value's type is only checked by the cast in
     * get.
     */
    public final javax.inject.Provider catalogProvider;
    public final javax.inject.Provider booksProvider;
    public final javax.inject.Provider configProvider;
    public final javax.inject.Provider resourcesProvider;
    public final int id;

    public SearchViewModelFactory(javax.inject.Provider catalogProvider, javax.inject.Provider booksProvider,
                            javax.inject.Provider configProvider, javax.inject.Provider resourcesProvider, int id) {
        this.catalogProvider = catalogProvider;
        this.booksProvider = booksProvider;
        this.configProvider = configProvider;
        this.resourcesProvider = resourcesProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        // A provider returning an object of another type makes this cast throw ClassCastException
        // before any view model is built.
        return new CombinedSearchViewModel((CatalogViewModel) catalogProvider.get(), (BookRepository) booksProvider.get(),
                (AppConfiguration) configProvider.get(), (ResourceReader) resourcesProvider.get());
    }
}
