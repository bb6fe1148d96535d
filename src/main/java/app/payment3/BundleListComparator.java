package app.payment3;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

/** Orders the bundles of one group (same titles) by price, the cheapest first, then by period. */
public final class BundleListComparator implements Comparator<Bundle> {
    @Override
    public int compare(Bundle a, Bundle b) {
        int byPrice = Float.compare(a.price(), b.price());
        return byPrice != 0 ? byPrice : Integer.compare(a.period(), b.period());
    }
}
