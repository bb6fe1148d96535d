package n0;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/** AndroidX's bundleOf under the names the files call. */
public final class BundleUtils {

    private BundleUtils() {
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    public static Bundle toBundle(Pair<String, ?>[] pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
