/*
 * Reads integer and string resources through the context given at construction; getInteger and
 * getInteger2 return the same value.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceReader {
    public final Context context;

    public ResourceReader(@NonNull Context context) {
        this.context = context;
    }
    public final int getInteger2(int resId) {
        Resources resources = this.context.getResources();

        return resources.getInteger(resId);
    }

    public final int getInteger(int resId) {
        return getInteger2(resId);
    }

    public final String getString(int id) {
        String string = this.context.getString(id);
        // Fails at once with a null-check error if the context returns null instead of a string.
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        return string;
    }
}
