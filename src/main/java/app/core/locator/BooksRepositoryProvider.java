/*
 * Assembles a BookRepository from five data-source providers and a FlagModule. Each get() obtains
 * all five sources, passes each one with its name to i_2.f, and then returns either a
 * DefaultBooksRepository built from them or a NoOpBookRepository, chosen by flagModule.enabled.
 * AppComponent2 wraps it in un.DoubleCheck.provider as booksRepository.
 */
package app.core.locator;

import app.books.BookRepository;
import app.books.DefaultBooksRepository;
import app.books.NoOpBookRepository;

import booksdata.BooksLocalDataSource;
import booksdata.BooksRemoteDataSource;
import booksdata.LicenseRemoteDataSource;
import booksdata.MyLibraryRemoteDataSource;
import booksdata.PurchaseRemoteDataSource;

import tp.i_2;

import java.util.Objects;

public final class BooksRepositoryProvider implements un.Factory<BookRepository> {
  public final FlagModule flags;

  public final javax.inject.Provider<BooksRemoteDataSource> booksRemoteSource;

  public final javax.inject.Provider<BooksLocalDataSource> booksLocalSource;

  public final javax.inject.Provider<LicenseRemoteDataSource> licenseRemoteSource;

  public final javax.inject.Provider<PurchaseRemoteDataSource> purchaseRemoteSource;

  /**
   * Filled from AppComponent2's requestHandler field; its check uses the name
   * booksMyLibraryRemoteDataSource.
   */
  public final javax.inject.Provider<MyLibraryRemoteDataSource> myLibrarySource;

  public BooksRepositoryProvider(FlagModule flagModule, javax.inject.Provider<BooksRemoteDataSource> provider,
      javax.inject.Provider<BooksLocalDataSource> provider2, javax.inject.Provider<LicenseRemoteDataSource> provider3,
      javax.inject.Provider<PurchaseRemoteDataSource> provider4, javax.inject.Provider<MyLibraryRemoteDataSource> provider5) {
    this.flags = flagModule;
    this.booksRemoteSource = provider;
    this.booksLocalSource = provider2;
    this.licenseRemoteSource = provider3;
    this.purchaseRemoteSource = provider4;
    this.myLibrarySource = provider5;
  }

  @Override
  public final BookRepository get() {
    FlagModule flagModule = flags;
    // All five get() calls run before any check, so every source is obtained even when the no-op
    // repository is returned.
    BooksRemoteDataSource booksRemoteDataSource = booksRemoteSource.get();
    BooksLocalDataSource booksLocalDataSource = booksLocalSource.get();
    LicenseRemoteDataSource licenseRemoteDataSource = licenseRemoteSource.get();
    PurchaseRemoteDataSource purchaseRemoteDataSource = purchaseRemoteSource.get();
    MyLibraryRemoteDataSource myLibraryRemoteDataSource = myLibrarySource.get();
    // The flag module is null-checked only after the five sources have been fetched.
    Objects.requireNonNull(flagModule);
    i_2.f(booksRemoteDataSource, "booksRemoteDataSource");
    i_2.f(booksLocalDataSource, "booksLocalDataSource");
    i_2.f(licenseRemoteDataSource, "licenseRemoteDataSource");
    i_2.f(purchaseRemoteDataSource, "purchaseRemoteDataSource");
    i_2.f(myLibraryRemoteDataSource, "booksMyLibraryRemoteDataSource");
    // A no-op repository is used while the flag is off.
    return flagModule.enabled
            ? new DefaultBooksRepository(booksRemoteDataSource, booksLocalDataSource, licenseRemoteDataSource, purchaseRemoteDataSource, myLibraryRemoteDataSource)
            : new NoOpBookRepository();
  }
}
