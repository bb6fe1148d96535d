package app.requests;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.iap.IapProduct;

import org.xml.sax.Attributes;

import java.util.Date;
import java.util.List;

/**
 * Adds the product each product-id element describes to the list (mode 1); a non-consumable
 * product whose date has not passed by fromDate is left out.
 */
public final class ProductStartListener implements StartElementListener {
    public final Date fromDate;
    public final List<IapProduct> products;
    public final int mode;

    public ProductStartListener(Date fromDate, List<IapProduct> products, int mode) {
        this.fromDate = fromDate;
        this.products = products;
        this.mode = mode;
    }

    @Override
    public void start(Attributes attributes) {
        IapProduct product = new IapProduct(attributes.getValue("product-name"), attributes.getValue("sku"),
                "1".equals(attributes.getValue("is-subscription")), "1".equals(attributes.getValue("non-consumable")),
                "1".equals(attributes.getValue("is-renewable")), attributes.getValue("back-issues"),
                attributes.getValue("internal-bundle-id"));
        if (!product.isNonConsumable || product.date == null || fromDate.after(product.date)) {
            products.add(product);
        }
    }
}
