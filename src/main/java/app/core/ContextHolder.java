/*
 * Holds an Android Context in a single final field set at construction.
 */
package app.core;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
