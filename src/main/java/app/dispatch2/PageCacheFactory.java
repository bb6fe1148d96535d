/*
 * Builds a new PagerFragment each time get is called, taking one value from each of nine providers
 * and passing them in a fixed positional order. Seven providers come in through the constructor.
 * The session and cookie value sources are fixed to singleton factories, which act as providers
 * themselves. Nothing is cached here, so whether calls share objects depends on what each provider
 * returns.
 */
package app.dispatch2;

import android.content.Context;

import app.callbacks5.PageStore;
import app.callbacks5.PageStoreFactory;
import javax.inject.Provider;
import app.repository.Repository;
import app.source.CookieSourceFactory;
import app.source.SessionSourceFactory;
import app.source.ValueSource;
import app.storage.Store;

import java.util.concurrent.Executor;

public final class PageCacheFactory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<Store> storeProvider;

  public final Provider<PageStore> pageStoreProvider;

  public final Provider<CacheCallback> callbackProvider;

  public final Provider<Executor> executorProvider;

  public final Provider<Repository> repositoryProvider;

  public final Provider<ValueSource> sessionProvider;

  public final Provider<ValueSource> cookieProvider;

  public final Provider<PageStoreFactory> pageStoreFactoryProvider;

  /**
   * The parameters are raw Provider types stored into typed fields, so a provider yielding the
   * wrong type only fails when get uses its value.
   */
  public PageCacheFactory(Provider contextProvider,
      Provider storeProvider, Provider pageStoreProvider,
      Provider callbackProvider, Provider executorProvider,
      Provider repositoryProvider, Provider pageStoreFactoryProvider) {
    // The two value sources always come from their shared singleton factories.
    SessionSourceFactory sessionSource = SessionSourceFactory.InstanceHolder.INSTANCE;
    CookieSourceFactory cookieSource = CookieSourceFactory.InstanceHolder.INSTANCE;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.pageStoreProvider = pageStoreProvider;
    this.callbackProvider = callbackProvider;
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionSource;
    this.cookieProvider = cookieSource;
    this.pageStoreFactoryProvider = pageStoreFactoryProvider;
  }

  @Override
  public final Object get() {
    // Each call invokes every provider's get again. Order must match the PagerFragment
    // constructor; the session and cookie values are both ValueSource, so swapping them would
    // still compile.
    return new PagerFragment(contextProvider.get(), storeProvider.get(), pageStoreProvider.get(), callbackProvider.get(), executorProvider.get(), repositoryProvider.get(), sessionProvider.get(), cookieProvider.get(), pageStoreFactoryProvider.get());
  }
}
