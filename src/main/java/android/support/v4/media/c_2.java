package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/** Hashing, formatting, concatenation and inflation helpers. */
public final class c_2 {
    private c_2() {
    }

    /** One step of a data class hash: (value's hash + result) * factor. */
    public static int a(Object value, int result, int factor) {
        return (value.hashCode() + result) * factor;
    }

    public static View b(ViewGroup from, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(from.getContext()).inflate(layout, root, attach);
    }

    public static String e(String first, String second, String third) {
        return first + second + third;
    }

    /** String.format with the first count arguments; message names the call for failures. */
    public static String f(Object[] args, int count, String format, String message) {
        String result = String.format(format, Arrays.copyOf(args, count));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }
}
