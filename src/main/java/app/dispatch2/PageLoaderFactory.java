/*
 * Creates a fresh PageLoader on each get call by pulling one value from each of four injected
 * providers. Nothing is cached, so sharing depends on the providers.
 */
package app.dispatch2;

import app.callbacks5.PageStore;
import javax.inject.Provider;
import app.repository.Repository;

import java.util.concurrent.Executor;

public final class PageLoaderFactory implements Provider {
  public final Provider<Executor> executorProvider;

  public final Provider<PageStore> pageStoreProvider;

  public final Provider<CacheCallback> callbackProvider;

  public final Provider<Repository> repositoryProvider;

  public PageLoaderFactory(Provider<Executor> executorProvider,
      Provider<PageStore> pageStoreProvider, Provider<CacheCallback> callbackProvider,
      Provider<Repository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.pageStoreProvider = pageStoreProvider;
    this.callbackProvider = callbackProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    // Arguments follow the PageLoader constructor order (executor, page store, callback,
    // repository), which differs from that class's field order.
    return new PageLoader(executorProvider.get(), pageStoreProvider.get(), callbackProvider.get(), repositoryProvider.get());
  }
}
