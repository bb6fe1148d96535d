/*
 * For each emitted Boolean, chooses which catalog single to return. True yields one built from the
 * emptyCatalog list alone through go.u_2.s. False yields one that runs SubscriptionApi.hasProduct
 * for the service through ProductMapper and then ResultMapper, which also receives owner.
 */
package app.catalog;

import app.api.ResultMapper;
import app.api.SubscriptionApi;
import app.model.newspaper.ProductMapper;
import com.evsanor.pressreader.android.core.Service;
import java.util.List;

/**
 * Maps the "catalog is empty" flag either to the empty catalog or to the catalog loaded for the service.
 */
public final class EmptyCatalogFallback implements io.reactivex.functions.Function {
    public final List emptyCatalog;
    public final Service service;
    public final NewspaperCatalogLoader owner;

    public EmptyCatalogFallback(List emptyCatalog, Service service, NewspaperCatalogLoader owner) {
        this.emptyCatalog = emptyCatalog;
        this.service = service;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        List emptyCatalog = this.emptyCatalog;
        Service service = this.service;
        NewspaperCatalogLoader owner = this.owner;
        // Unboxing means that a null value throws NullPointerException instead of selecting a
        // branch.
        Boolean isCatalogEmpty = (Boolean) value;
        go.u_2 result;
        if (isCatalogEmpty) {
            result = go.u_2.s(emptyCatalog);
        } else {
            result = new to.m_2<>(
                    new to.m_2<>(SubscriptionApi.hasProduct(service), new ProductMapper(service, 3)).y().D(cp.a_2.c),
                    new ResultMapper(service, owner, 4));
        }

        return result;
    }
}
