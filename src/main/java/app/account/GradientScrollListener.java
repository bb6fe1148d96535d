/*
 * Runs the callback checked under the name adjustGradientBackground whenever a scroll changes in
 * the view tree this listener is registered on. This can fire many times during one scroll
 * gesture, so the callback runs just as often.
 */
package app.account;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GradientScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Function0 onScrollAction;

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        Function0 function0 = this.onScrollAction;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(function0, "$adjustGradientBackground");
        function0.invoke();
    }

    public GradientScrollListener(Function0 function0) {
        this.onScrollAction = function0;
    }
}
