/*
 * Implements un.Factory by storing a source and a kind, then building a new service from them on
 * each get() call, so callers receive a fresh instance every time. For kinds 0 to 4 the source
 * must be a javax.inject.Provider whose get() supplies the constructor argument. The default kind
 * instead needs a ServicesModule and takes its data from AppContainer.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import books.BooksRepositoryOwner;
import requests.ServiceClient;
import app.onboarding.ServicesModule;
import app.mirovik.HotspotManager;
import app.core.locator.AppContainer;
import app.core.locator.ViewModelFactory;
import newspapers.NewspaperRepository;
import app.data.NewspaperDbAdapter;
import app.purchase2.PurchaseHistoryApi;
import app.books.BookRepository;
import app.settings2.MirovikConsentController;

import java.util.Map;
import java.util.Objects;

/**
 * Builds one service per kind. Kind 0 gives ArticleProfileTracker, 1 PurchaseHistoryApi, 2
 * ViewModelFactory, 3 BooksRepositoryOwner and 4 MirovikConsentController. Any other value
 * gives NewspaperRepository.
 */
public final class ServiceFactory implements un.Factory {
    /**
     * This is a Provider for kinds 0 to 4 and a ServicesModule otherwise; only the casts in get()
     * check the type.
     */
    public final Object source;
    public final int kind;

    /**
     * Kind 1, so get() builds PurchaseHistoryApi from the ServiceClient that the provider returns.
     */
    public static ServiceFactory ofAccount(javax.inject.Provider serviceClientProvider) {
        return new ServiceFactory(serviceClientProvider, 1);
    }

    /**
     * Kind 2, so get() builds the ViewModelFactory from the provided Map of view model providers.
     */
    public static ServiceFactory ofMap(javax.inject.Provider mapProvider) {
        return new ServiceFactory(mapProvider, 2);
    }

    /**
     * No check ties kind to source type; a mismatch surfaces as ClassCastException when get()
     * runs.
     */
    public ServiceFactory(Object src, int kind) {
        this.kind = kind;
        this.source = src;
    }

    // kind selects which service is built from the source
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new ArticleProfileTracker((Context) ((javax.inject.Provider) source).get());
            case 1:
                return new PurchaseHistoryApi((ServiceClient) ((javax.inject.Provider) source).get());
            case 2:
                return new ViewModelFactory((Map) ((javax.inject.Provider) source).get());
            case 3:
                return new BooksRepositoryOwner((BookRepository) ((javax.inject.Provider) source).get());
            case 4:
                return new MirovikConsentController((HotspotManager) ((javax.inject.Provider) source).get());
            default:
                // The module is only cast and checked for null; the repository's adapter comes
                // from AppContainer, not from the module.
                Objects.requireNonNull((ServicesModule) source);
                NewspaperDbAdapter newspaperProvider = AppContainer.getInstance().getNewspaperProvider();
                tp.i_2.e(newspaperProvider, "getInstance().newspaperProvider");
                return new NewspaperRepository(newspaperProvider);
        }
    }
}
