package app.payment3;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

/** Orders subscription bundles from the shortest period to the longest, the cheaper first within a period. */
public final class BundleComparator implements Comparator<Bundle> {
    @Override
    public int compare(Bundle a, Bundle b) {
        int byPeriod = Integer.compare(a.period(), b.period());
        return byPeriod != 0 ? byPeriod : Float.compare(a.price(), b.price());
    }
}
