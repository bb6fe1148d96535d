/*
 * Maps the catalog's product list to TRUE when any product's id or sku equals the wanted product
 * id, else to FALSE.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.List;

/** Whether the catalog's products hold the product a trial link names (mode 3). */
public final class ProductLookupFunction implements io.reactivex.functions.Function<Object, Object> {
    public final String productId;
    public final int mode;

    public ProductLookupFunction(String productId, int mode) {
        this.productId = productId;
        this.mode = mode;
    }

    @Override
    public Object apply(Object products) {
        // Stops at the first match; an empty list, or one with no match, yields FALSE.
        for (Object item : (List<?>) products) {
            IapProduct product = (IapProduct) item;
            if (productId.equals(product.productId) || productId.equals(product.sku)) return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
