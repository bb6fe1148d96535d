package purchases;

import com.evsanor.pressreader.android.core.Service;

/** The purchase service's product calls, made with the token of a service's account. */
public final class ProductsApi {
    public final Service service;

    public ProductsApi(Service service) {
        this.service = service;
    }
}
