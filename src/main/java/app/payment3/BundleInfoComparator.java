package app.payment3;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

import kotlin.Pair;

/** Orders a newspaper's bundle offers by the price of the newspaper in each, then by the bundle's period. */
public final class BundleInfoComparator implements Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    @Override
    public int compare(Pair<Bundle, NewspaperBundleInfo> a, Pair<Bundle, NewspaperBundleInfo> b) {
        int byPrice = Float.compare(a.getSecond().price, b.getSecond().price);
        return byPrice != 0 ? byPrice : Integer.compare(a.getFirst().period(), b.getFirst().period());
    }
}
