/*
 * Supplies objects for dependency injection from two providers, with index choosing which type to
 * build. get() builds a new object on each call. It casts each provider's value to a constructor
 * parameter type, so a provider of the wrong type fails with ClassCastException.
 */
package app.core.locator;

import android.content.Context;

import app.books.ServiceStateCache;
import app.mapping.Mapper;
import requests.ServiceClient;
import app.remote.RemoteDataSource;

import app.core.ServiceRepository;

import un.Factory;

import javax.inject.Provider;

public final class ProviderFactory2 implements Factory {

    // 0 builds a ServiceStateCache, any other index a RemoteDataSource
    public final int index;
    /**
     * Stored but not read by get().
     */
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;

    @Override
    public final Object get() {

        switch (index) {
            case 0:
                {
                    Context context = (Context) this.firstProvider.get();
                    ServiceRepository serviceManager = (ServiceRepository) this.secondProvider.get();
                    return new ServiceStateCache(context, serviceManager);
                }
            // Every index other than 0, negative ones included, builds a RemoteDataSource.
            default:
                {
                    ServiceClient requestHelper = (ServiceClient) this.firstProvider.get();
                    Mapper mapper = (Mapper) this.secondProvider.get();
                    return new RemoteDataSource(requestHelper, mapper);
                }
        }

    }

    public ProviderFactory2(Object module, Provider firstProvider, Provider secondProvider, int index) {
        this.index = index;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
