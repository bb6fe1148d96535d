/*
 * Carries the one context given at construction, for the graph's modules.
 */
package app.core.locator;

import android.content.Context;

public final class ContextModule {
    public final Context appContext;

    public ContextModule(Context context) {
        appContext = context;
    }

}
