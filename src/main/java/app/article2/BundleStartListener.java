/*
 * Builds a UserBundleProduct and its BundleProduct from one user-bundle element's attributes,
 * appends it to bundles and stores it in current. Numbers come through DateFormats.parse, the
 * status through status, and the optional renew-date through a yyyy-MM-dd format.
 */
package app.article2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import org.xml.sax.Attributes;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.bundles.SubscriptionStatus;
import app.purchase.UserBundleProduct;
import app.util.DateFormats;

/**
 * Reads one user-bundle element of a get-active-user-bundles reply: the bundle joins the list and
 * becomes the current one, which the items read next are added to.
 */
public final class BundleStartListener implements StartElementListener {
    public final List<UserBundleProduct> bundles;
    public final kotlin.jvm.internal.Ref.ObjectRef<UserBundleProduct> current;

    public BundleStartListener(List<UserBundleProduct> bundles, kotlin.jvm.internal.Ref.ObjectRef<UserBundleProduct> current) {
        this.bundles = bundles;
        this.current = current;
    }

    @Override
    public void start(Attributes attributes) {
        // Each of the three flags is true only for the exact text "1".
        BundleProduct product = new BundleProduct(DateFormats.parse(attributes.getValue("bundle-id"), 10, 0),
                attributes.getValue("product-name"),
                "1".equals(attributes.getValue("is-subscription")),
                "1".equals(attributes.getValue("non-consumable")),
                "1".equals(attributes.getValue("is-renewable")),
                attributes.getValue("price"),
                new BundleProduct.DateLimit(DateFormats.parse(attributes.getValue("issue-date-to"), 10, 1),
                        attributes.getValue("issue-date-to-type")));
        UserBundleProduct bundle = new UserBundleProduct(DateFormats.parse(attributes.getValue("id"), 10, 0), product,
                status(attributes.getValue("status")));
        String renewDate = attributes.getValue("renew-date");
        // A missing or empty renew-date leaves renewDate as the constructor set it; an unreadable
        // one is caught and leaves it too.
        if (renewDate != null && !renewDate.isEmpty()) {
            try {
                bundle.renewDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(renewDate);
            } catch (Exception e) {
                mu.a_2.a(e);
            }
        }
        // The bundle is added and made current even when its renew date could not be read.
        bundles.add(bundle);
        current.element = bundle;
    }

    /** The status by its number or its name; anything else is Unknown. */
    static SubscriptionStatus status(String value) {
        SubscriptionStatus[] values = SubscriptionStatus.values();
        int index = DateFormats.parse(value, 10, -1);
        // A value read as a number from 0 to values.length - 1 picks the status by ordinal, so "0"
        // gives the first constant; otherwise the name is matched ignoring case.
        if (index >= 0 && index < values.length) return values[index];
        for (SubscriptionStatus status : values) {
            if (status.name().equalsIgnoreCase(value)) return status;
        }
        // An out-of-range number or an unknown name ends here.
        return SubscriptionStatus.Unknown;
    }
}
