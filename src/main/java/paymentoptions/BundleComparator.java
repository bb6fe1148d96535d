package paymentoptions;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

import kotlin.Pair;

/** Orders a newspaper's bundle offers from the shortest bundle period to the longest, the cheaper first within a period. */
public final class BundleComparator implements Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    @Override
    public int compare(Pair<Bundle, NewspaperBundleInfo> a, Pair<Bundle, NewspaperBundleInfo> b) {
        int byPeriod = Integer.compare(a.getFirst().period(), b.getFirst().period());
        return byPeriod != 0 ? byPeriod : Float.compare(a.getSecond().price, b.getSecond().price);
    }
}
