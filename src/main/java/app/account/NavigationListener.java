/*
 * Reacts to a loader result for the authorization fragment in one of two ways chosen by kind. Kind
 * 0 removes the fragment from its router, and any other kind finishes it with RESULT_CANCELED.
 * LoginCallbacks uses kind 1 as the device authorizer's completion listener.
 */
package app.account;

import android.app.Activity;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.core.ContentLoader;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationListener implements ContentLoader.OnResultListener {
    public final int kind;
    public final AuthorizationFragment owner;

    public NavigationListener(AuthorizationFragment authorizationFragment, int kind) {
        this.kind = kind;
        this.owner = authorizationFragment;
    }

    @Override // app.core.ContentLoader.OnResultListener
    public final void onResult() {
        switch (this.kind) {
            case 0:
                AuthorizationFragment authorizationFragment = this.owner;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
                RouterFragment routerFragment = authorizationFragment.getRouterFragment();
                // Without a router fragment the result is ignored and the fragment stays.
                if (routerFragment != null) {
                    routerFragment.removeFragment(authorizationFragment);
                    return;
                }
                return;
            default:
                AuthorizationFragment authorizationFragment2 = this.owner;
                AuthorizationFragment.Companion companion2 = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(authorizationFragment2, "this$0");
                // Reached for every kind except 0. onResult carries no outcome, so the result is
                // always RESULT_CANCELED.
                authorizationFragment2.finishWithResult(Activity.RESULT_CANCELED, false);
                return;
        }
    }
}
