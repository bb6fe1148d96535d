package app.util;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Collections;
import java.util.List;

import app.bundles.SubscriptionStatus;
import app.core.Resource;
import app.purchase.UserBundleProduct;

/** Checks of the user's bundle purchases against the loaded bundles. */
public final class CollectionsUtil {
    private CollectionsUtil() {
    }

    /** The resource's list, or an empty one while it has none. */
    public static <T> List<T> asList(Resource<List<T>> resource) {
        List<T> data = resource != null ? resource.getData() : null;
        return data != null ? data : Collections.<T>emptyList();
    }

    /**
     * True when an active purchase is for a bundle that holds the cids: every one of them when
     * all is set, else any of them.
     */
    public static boolean matchesAll(List<UserBundleProduct> products, List<String> cids, boolean all, List<Bundle> bundles) {
        String[] wanted = cids.toArray(new String[0]);
        for (UserBundleProduct product : products) {
            if (product.status != SubscriptionStatus.Active || product.bundleProduct == null) {
                continue;
            }
            String id = String.valueOf(product.bundleProduct.id);
            for (Bundle bundle : bundles) {
                if ((id.equals(bundle.id) || id.equals(bundle.bundleId))
                        && (all ? bundle.containsPublications(wanted) : bundle.containsAnyCid(wanted))) {
                    return true;
                }
            }
        }
        return false;
    }
}
