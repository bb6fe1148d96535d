package reader;

import javax.inject.Provider;

import library.CatalogComponent;
import requests.ServiceClient;
import utils.ContextUtils;

/** The article screens' dependency graph: the app module, the service client and the catalog graph it hands on. */
public final class ArticleComponent {
    public final ContextUtils module;
    public final Provider<ServiceClient> serviceClient;
    public final Provider<CatalogComponent> catalog;

    public ArticleComponent(ContextUtils module, Provider<ServiceClient> serviceClient, Provider<CatalogComponent> catalog) {
        this.module = module;
        this.serviceClient = serviceClient;
        this.catalog = catalog;
    }
}
