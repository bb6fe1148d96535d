package n0;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/** AndroidX's bundleOf under the short name the files call. */
public final class d_2 {

    private d_2() {
    }

    /** bundleOf: a new Bundle holding each pair's value under its key. */
    @SafeVarargs
    public static Bundle a(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
