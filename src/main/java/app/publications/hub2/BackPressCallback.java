/*
 * Kotlin-style no-argument callback for a SearchFragment: invoking it forwards a back press to the
 * fragment's current activity and returns Unit.
 */
package app.publications.hub2;

import androidx.activity.ComponentActivity;

public final class BackPressCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchFragment owner;

    public BackPressCallback(SearchFragment searchFragment) {
        super(0);
        this.owner = searchFragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.owner.getActivity();
        // With a null activity nothing is forwarded, and the callback still returns Unit.
        if (activity != null) {
            activity.onBackPressed();
        }
        return kotlin.Unit.INSTANCE;
    }
}
