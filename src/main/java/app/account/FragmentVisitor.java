/*
 * Callback run with a FragmentManager and a fragment, and it acts only when that fragment is an
 * AuthorizationFragment. It first unregisters its listener from the host router and then removes
 * the captured authorization fragment from that fragment's own router. Other fragments pass
 * through untouched, and Unit is returned in every case.
 */
package app.account;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.routing.RouterListener;

public final class FragmentVisitor extends Lambda implements Function2 {
    public final RouterFragment hostRouter;
    public final RouterListener listener;
    public final AuthorizationFragment authorizationFragment;

    public FragmentVisitor(RouterFragment routerFragment, RouterListener routerListener, AuthorizationFragment authorizationFragment) {
        super(2);
        this.hostRouter = routerFragment;
        this.listener = routerListener;
        this.authorizationFragment = authorizationFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Fragment fragment = (Fragment) obj2;
        Intrinsics.checkNotNullParameter((FragmentManager) obj, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(fragment, "f");
        if (fragment instanceof AuthorizationFragment) {
            // The listener is unregistered before the removal, so fragment events raised by the
            // removal itself no longer reach it.
            this.hostRouter.removeFragmentCallbacks(this.listener);
            try {
                // The fragment removed is the one captured in the constructor, not necessarily the
                // one passed in. A null router means nothing is removed.
                RouterFragment routerFragment = this.authorizationFragment.getRouterFragment();
                if (routerFragment != null) {
                    routerFragment.removeFragment(this.authorizationFragment);
                }
            } catch (NullPointerException e) {
                mu.a_2.a.d(e);
            }
        }
        return Unit.INSTANCE;
    }
}
