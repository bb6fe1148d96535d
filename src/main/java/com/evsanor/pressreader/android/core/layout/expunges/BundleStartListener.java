/*
 * Android SAX start-element callback that turns one element's attributes into a Bundle and
 * publishes it through three holders it was given: a current-bundle Ref, a running-count Ref and a
 * list.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import org.xml.sax.Attributes;

import java.util.List;

/**
 * Reads one bundle of the get-bundles answer: the new bundle becomes the current one, which the
 * cid listener fills, joins the list, and the count of bundles read goes up.
 */
public final class BundleStartListener implements StartElementListener {
    /**
     * The Ref holders let the code that built this listener, and any other listener given the same
     * holders, see each update after start returns.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<Bundle> current;
    public final Service service;
    public final kotlin.jvm.internal.Ref.IntRef count;
    public final List<Bundle> bundles;

    public BundleStartListener(kotlin.jvm.internal.Ref.ObjectRef<Bundle> current, Service service, kotlin.jvm.internal.Ref.IntRef count, List<Bundle> bundles) {
        this.current = current;
        this.service = service;
        this.count = count;
        this.bundles = bundles;
    }

    @Override
    public void start(Attributes attributes) {
        Bundle bundle = new Bundle();
        bundle.id = attributes.getValue("id");
        bundle.bundleId = bundle.id;
        bundle.productId = attributes.getValue("product-id");
        bundle.title = attributes.getValue("title");
        // Each flag is true only for the exact text "1"; a missing attribute, "0" or "true" gives
        // false.
        bundle.isSubscription = "1".equals(attributes.getValue("is-subscription"));
        bundle.isRenewable = "1".equals(attributes.getValue("is-renewable"));
        bundle.isHidden = "1".equals(attributes.getValue("is-hidden"));
        bundle.isAutoBundle = "1".equals(attributes.getValue("is-auto-bundle"));
        String price = attributes.getValue("price");
        // A missing price gives 0, and "4.99" gives 4.99f; text that Float.parseFloat cannot read
        // throws NumberFormatException out of start.
        bundle.priceAmount = price == null ? 0f : Float.parseFloat(price);
        current.element = bundle;
        bundles.add(bundle);
        count.element++;
    }
}
