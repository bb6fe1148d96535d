package app.core.locator;

import javax.inject.Provider;

import library.CatalogComponent;
import reader.ArticleComponent;
import requests.ServiceClient;
import utils.ContextUtils;

/** Builds the article graph from the app module, the service client and the catalog graph; every get() builds a new one. */
public final class ArticleProvider implements un.Factory<ArticleComponent> {
    public final ContextUtils module;
    public final Provider<ServiceClient> serviceClientProvider;
    public final Provider<CatalogComponent> catalogProvider;
    public final int mode;

    public ArticleProvider(ContextUtils module, Provider<ServiceClient> serviceClientProvider, Provider<CatalogComponent> catalogProvider, int mode) {
        this.module = module;
        this.serviceClientProvider = serviceClientProvider;
        this.catalogProvider = catalogProvider;
        this.mode = mode;
    }

    @Override
    public ArticleComponent get() {
        return new ArticleComponent(module, serviceClientProvider, catalogProvider);
    }
}
