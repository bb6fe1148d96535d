/*
 * Builds one of three objects from two injected providers, chosen by id. Each get() call asks both
 * providers for their values and constructs a new object: id 0 gives SignInManager, id 1 gives
 * ArticlePreviewViewModel, and every other id gives BookOpener.
 */
package app.books;

import android.content.Context;

import app.core.ServiceRepository;
import app.flow.ArticlePreviewViewModel;
import app.library.BookOpener;

import layout.ArticleLayoutManager;

import config.AppConfiguration;

public final class ProviderFactory implements un.Factory {
    public final int id;
    public final javax.inject.Provider dependencyA;
    public final javax.inject.Provider dependencyB;

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Provider order matters: dependencyA must supply the first constructor argument
                // and dependencyB the second, or the casts throw ClassCastException.
                Context context = (Context) this.dependencyA.get();
                ServiceRepository serviceManager = (ServiceRepository) this.dependencyB.get();
                return new SignInManager(context, serviceManager);
            case 1:
                ArticleLayoutManager layoutManager = (ArticleLayoutManager) this.dependencyA.get();
                AppConfiguration configuration = (AppConfiguration) this.dependencyB.get();
                return new ArticlePreviewViewModel(layoutManager, configuration);
            default:
                BookRepository booksRepository = (BookRepository) this.dependencyA.get();
                ServiceRepository serviceManager2 = (ServiceRepository) this.dependencyB.get();
                return new BookOpener(booksRepository, serviceManager2);
        }
    }

    /**
     * The constructor takes its arguments in a different order from the fields: the two providers
     * come first and the id last.
     */
    public ProviderFactory(javax.inject.Provider provider, javax.inject.Provider provider2, int i) {
        this.id = i;
        this.dependencyA = provider;
        this.dependencyB = provider2;
    }
}
