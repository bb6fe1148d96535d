package g9;

import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import kotlin.ResultKt;
import kotlin.comparisons.ComparisonsKt;

/** Kotlin stdlib and AndroidX helpers under the short names the decompiled files call. */
public final class a_2 {
    private a_2() {
    }

    /** compareValues: a null comes before any value. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int p(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** lifecycleScope of the owner. */
    public static LifecycleCoroutineScope R(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** findChildViewById. */
    public static View G(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** createFailure: the failed Result's value for the throwable. */
    public static Object v(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** True from Android 5.0 (API 21) on. */
    public static boolean m0() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
