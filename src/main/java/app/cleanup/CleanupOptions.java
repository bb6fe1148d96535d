package app.cleanup;

import android.content.Context;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;

/**
 * The choices of the clean-up dialog: titles[0] keeps every issue, titles[i] keeps values[i - 1]
 * back issues.
 */
public final class CleanupOptions {
    public final int[] values = {1, 2, 3, 5, 10};
    public final CharSequence[] titles = new CharSequence[values.length + 1];

    public CleanupOptions() {
        Context context = AppContainer.getInstance().context;
        titles[0] = context.getString(R.string.cleanup_never);
        for (int i = 0; i < values.length; i++) {
            titles[i + 1] = context.getString(R.string.keep_back_issues, values[i]);
        }
    }
}
