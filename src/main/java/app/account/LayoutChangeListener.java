/*
 * Rebuilds the owning AuthorizationFragment's toolbar buttons after each layout pass of the view
 * it is attached to, whatever the new or old bounds are.
 */
package app.account;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AuthorizationFragment owner;

    public LayoutChangeListener(AuthorizationFragment authorizationFragment) {
        this.owner = authorizationFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AuthorizationFragment authorizationFragment = this.owner;
        AuthorizationFragment.Companion companion = AuthorizationFragment.INSTANCE;
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // None of the coordinate arguments are checked, so the rebuild also runs when the bounds
        // did not change.
        authorizationFragment.setupToolbarButtons();
    }
}
