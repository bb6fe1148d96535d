/*
 * Builds a new object on each get() call, choosing what to build from kind. Kind 0 wraps a
 * CacheStorage from its provider into a PublicationCache, kind 1 wraps an AppDataSource into a
 * NewspaperGroupDao, and any other kind creates a PublicationsFilterViewModel. ofStorage and
 * ofService create only kinds 0 and 1, so other kinds come only from the constructor, and source
 * is then cast to ContextUtils.
 */
package app.model.newspaper;

import java.util.Objects;

import app.catalog.PublicationsFilterViewModel;
import app.core.AppDataSource;
import app.data.NewspaperGroupDao;
import app.core.locator.AppContainer;
import utils.ContextUtils;

public final class ProviderFactory implements un.Factory {
    public final int kind;
    public final Object source;

    public ProviderFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public static ProviderFactory ofStorage(javax.inject.Provider provider) {
        return new ProviderFactory(provider, 0);
    }

    public static ProviderFactory ofService(javax.inject.Provider provider) {
        return new ProviderFactory(provider, 1);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                CacheStorage storage = (CacheStorage) ((javax.inject.Provider) this.source).get();
                return new PublicationCache(storage);
            case 1:
                AppDataSource dataSource = (AppDataSource) ((javax.inject.Provider) this.source).get();
                return new NewspaperGroupDao(dataSource);
            default:
                // A null source throws NullPointerException and a source of another type throws
                // ClassCastException; the value is not used after this check.
                Objects.requireNonNull((ContextUtils) this.source);
                boolean enabled = AppContainer.getInstance().getConfig().catalog.enabled;
                // The second argument is the inverse of the catalog config flag, which is read
                // again on every call.
                return new PublicationsFilterViewModel(true, !enabled, 14);
        }
    }
}
