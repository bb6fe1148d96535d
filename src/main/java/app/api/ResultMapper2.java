/*
 * Function with two behaviours chosen by kind, both using argument. Kind 0 maps a JSON response to
 * "<url>/<argument>". Any other kind maps a SubscriptionState to whether the purchase with product
 * id argument is listed among the superior bundles of any still-active purchase.
 */
package app.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import app.bundles.BundleStatus;
import app.core.SubscriptionState;

public final class ResultMapper2 implements io.reactivex.functions.Function {

    public final int kind;
    public final String argument;

    public ResultMapper2(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        boolean result = false;
        switch (kind) {
            case 0: {
                // A missing "url", a response that is not an object or a null element throws
                // inside the try; the error is logged and "" is returned.
                JsonElement data = (JsonElement) obj;
                String s;
                try {
                    s = String.format("%s/%s", data.getAsJsonObject().get("url").getAsString(), argument);
                } catch (Exception e) {
                    mu.a_2.a(e);
                    s = "";
                }
                return s;
            }
            default: {
                SubscriptionState state = (SubscriptionState) obj;
                Objects.requireNonNull(state);
                tp.i_2.f(argument, "productId");
                // Linear search for the first purchase whose productId equals argument. If none
                // matches, the loop leaves match null.
                Iterator iterator = state.purchases.iterator();
                Object match;
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                } while (!tp.i_2.a(((BundleStatus) match).productId, argument));
                BundleStatus bundle = (BundleStatus) match;
                // When no purchase matches, result stays false.
                if (bundle != null) {
                    String bundleId = bundle.bundleId;
                    tp.i_2.f(bundleId, "bundleId");
                    long time = new Date().getTime();
                    ArrayList bundles = state.purchases;
                    // Only bundles that have not expired yet are considered.
                    ArrayList active = new ArrayList<>();
                    for (Object item : bundles) {
                        // endDate is compared with the current time in epoch milliseconds, and the
                        // strict comparison treats an endDate equal to now as expired.
                        if (((BundleStatus) item).endDate > time) {
                            active.add(item);
                        }
                    }
                    ArrayList bundleIds = new ArrayList<>();
                    for (BundleStatus activeBundle : (ArrayList<BundleStatus>) active) {
                        kotlin.collections.CollectionsKt.addAll(bundleIds, activeBundle.superiorBundles);
                    }
                    // Purchase A (product p, bundle b1, expired) and active purchase B
                    // (superiorBundles [b1]) with argument p give true. If B has expired too, the
                    // result is false. The matched purchase itself need not be active.
                    result = bundleIds.contains(bundleId);
                }
                return result;
            }
        }
    }
}
