/*
 * Handles SAX start elements in one of two ways, chosen by type. Type 0 looks up an
 * OnlineResourceType by the element's name in a cache map, stores it in a Ref, sets its base URL
 * and clears its queue. Any other type builds an IapProduct from the element's attributes and adds
 * it to a list, unless it is a subscription whose expiration date has not yet passed.
 */
package app.api;

import android.sax.StartElementListener;

import app.core.Ref;
import app.resources.OnlineResourceType;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public final class XmlStartListener implements StartElementListener {
    public final int type;
    public final Object target;
    public final Object cache;

    public XmlStartListener(Object target, Object cache, int type) {
        this.type = type;
        this.target = target;
        this.cache = cache;
    }

    @Override
    public final void start(Attributes attributes) {
        if (type == 0) {
            Ref ref = (Ref) target;
            Map cache = (Map) this.cache;
            String name = attributes.getValue("name");
            String baseUrl = attributes.getValue("version");
            Object found = cache.get(name);
            // ref.value is set even when the name is not in the cache, so an earlier resource in
            // the Ref is replaced by null.
            ref.value = found;
            if (found != null) {
                OnlineResourceType res = (OnlineResourceType) found;
                // The version attribute becomes the base URL, and a missing one is stored as an
                // empty string.
                res.baseUrl = baseUrl == null ? "" : baseUrl;
                // The queue is cleared under its own lock, so other code that locks res.queue sees
                // it either wholly before or wholly after the clear.
                synchronized (res.queue) {
                    res.queue.clear();
                }
            }
        } else {
            Date now = (Date) target;
            List ret = (List) cache;
            // A flag attribute counts as true only when it is exactly "1"; "true" or a missing
            // attribute gives false.
            IapProduct product = new IapProduct(attributes.getValue("product-name"), attributes.getValue("sku"),
                    "1".equals(attributes.getValue("is-subscription")),
                    "1".equals(attributes.getValue("non-consumable")),
                    "1".equals(attributes.getValue("is-renewable")),
                    attributes.getValue("back-issues"),
                    attributes.getValue("internal-bundle-id"));
            Date expDate = product.expirationDate;
            // A subscription that expires tomorrow is skipped. One that expired yesterday, one
            // with no expiration date, and any non-subscription are added.
            if (!product.isSubscription || expDate == null || now.after(expDate)) {
                ret.add(product);
            }
        }
    }
}
