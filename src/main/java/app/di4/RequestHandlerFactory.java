/*
 * A factory that, on each get(), takes the current service repository from its provider and wraps
 * it in a new remote data source for the reader's library. Nothing is cached between calls.
 */
package app.di4;

import com.google.gson.Gson;

import java.util.Objects;

import app.core.ServiceRepository;
import app.core.locator.FlagModule;

import booksdata.MyLibraryRemoteDataSource;

import tp.i_2;

/** Each get() builds a new remote source of the reader's library for the current service repository. */
public final class RequestHandlerFactory implements un.Factory<MyLibraryRemoteDataSource> {
    public final FlagModule flags;
    public final javax.inject.Provider<ServiceRepository> serviceManager;
    public final javax.inject.Provider<Gson> gson;

    public RequestHandlerFactory(FlagModule flagModule, javax.inject.Provider<ServiceRepository> serviceManager, javax.inject.Provider<Gson> gson) {
        this.flags = flagModule;
        this.serviceManager = serviceManager;
        this.gson = gson;
    }

    @Override
    public final MyLibraryRemoteDataSource get() {
        // The provider is read on every call, so each source is built for whichever repository the
        // provider yields at that moment.
        ServiceRepository serviceRepository = serviceManager.get();
        // Throws NullPointerException before any source is built if no flag module was given.
        Objects.requireNonNull(flags);
        i_2.f(serviceRepository, "serviceManager");
        return new MyLibraryRemoteDataSource(serviceRepository);
    }
}
