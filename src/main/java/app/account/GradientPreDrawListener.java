/*
 * Runs the callback checked under the name adjustGradientBackground just before each draw pass of
 * the view tree this listener is registered on. It always lets the draw go ahead.
 */
package app.account;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GradientPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Function0 onPreDrawAction;

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        Function0 function0 = this.onPreDrawAction;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(function0, "$adjustGradientBackground");
        function0.invoke();
        // Returning true keeps the current frame; returning false would cancel it.
        return true;
    }

    public GradientPreDrawListener(Function0 function0) {
        this.onPreDrawAction = function0;
    }
}
