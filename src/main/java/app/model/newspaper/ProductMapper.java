package app.model.newspaper;

import com.evsanor.pressreader.android.core.Service;

import java.util.Collections;
import java.util.List;

/**
 * Maps whether the service has a product to the cids of the titles the user's bundles hold
 * (mode 3, get-user-bundles-titles), or none when it has no product.
 */
public final class ProductMapper implements io.reactivex.functions.Function<Boolean, go.u_2<List<String>>> {
    public final Service service;
    public final int mode;

    public ProductMapper(Service service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public go.u_2<List<String>> apply(Boolean hasProduct) {
        if (!hasProduct) {
            return go.u_2.s(Collections.<String>emptyList());
        }
        return new to.o_2<>(new app.api.UserDataLoader(service, 2));
    }
}
