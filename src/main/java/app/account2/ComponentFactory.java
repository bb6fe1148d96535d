/*
 * Builds one of seven objects on each get call, chosen by the kind fixed at construction. Kinds 0
 * to 5 pull one dependency from the provider and pass it to a constructor. Any other kind yields a
 * NoOpBookRepository after the module check. Each get call returns a new instance, and nothing is
 * cached between calls.
 */
package app.account2;

import android.content.Context;

import storage.StorageModule;

import app.books.NoOpBookRepository;

import requests.ServiceClient;

import config.ReadingHistory;

import app.core.ServiceRepository;

import app.mirovik.HotspotManager;

import app.loading.ServiceLoader;

import app.navigation.ServiceFilter;

import app.purchase2.PurchaseRequests;

import devicemanagement.DeviceManagementViewModel;

import java.util.Objects;

/**
 * provider is typed Object because kinds 0 to 5 expect an javax.inject.Provider to call, while any other kind
 * expects the StorageModule itself.
 */
public final class ComponentFactory implements un.Factory {
    /**
     * Selects the branch in get and never changes after construction, so one factory always yields
     * the same type.
     */
    public final int kind;
    public final Object provider;

    @Override
    public final Object get() {
        // A mismatch between kind and what provider holds surfaces here as a ClassCastException,
        // not at construction. For example, kind 2 with a Provider that returns a HotspotManager
        // fails on the Context cast.
        switch (kind) {
            case 0: {
                ServiceAccountItemMapper accountItemPmMapper = (ServiceAccountItemMapper) ((javax.inject.Provider) provider).get();
                return new AccountListMapper(accountItemPmMapper);
            }
            case 1: {
                HotspotManager hotspotManager = (HotspotManager) ((javax.inject.Provider) provider).get();
                return new ServiceFilter(hotspotManager);
            }
            case 2: {
                Context context = (Context) ((javax.inject.Provider) provider).get();
                return new ReadingHistory(context);
            }
            case 3: {
                ServiceClient serviceClient = (ServiceClient) ((javax.inject.Provider) provider).get();
                return new PurchaseRequests(serviceClient);
            }
            case 4: {
                Context context = (Context) ((javax.inject.Provider) provider).get();
                return new DeviceManagementViewModel(context);
            }
            case 5: {
                ServiceRepository serviceRepository = (ServiceRepository) ((javax.inject.Provider) provider).get();
                return new ServiceLoader(serviceRepository);
            }
            default: {
                // Throws on a null module, and the cast throws on a non-module. The module is
                // not passed to the repository.
                Objects.requireNonNull((StorageModule) provider);
                return new NoOpBookRepository();
            }
        }
    }

    /**
     * No checks are made on kind or provider. Any int is accepted, and every value outside 0 to 5,
     * negatives included, selects the storage-module branch.
     */
    public ComponentFactory(Object provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
}
