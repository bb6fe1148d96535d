/*
 * Singleton function object used as a transaction block. It sets the scale-fade enter and exit
 * animations on the FragmentTransaction it receives and returns Unit.
 */
package app.navigation2;

import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.functions.Function1;
import app.lang.FunctionBase;
import app.lang.NullChecks;
import kotlin.Unit;

public final class ScaleFadeTransitionAction extends FunctionBase implements Function1<Object, Object> {

    public static final ScaleFadeTransitionAction INSTANCE = new ScaleFadeTransitionAction();

    public ScaleFadeTransitionAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        FragmentTransaction transaction = (FragmentTransaction) obj;
        NullChecks.checkParameter(transaction, "$this$replace");
        // The two-argument form of setCustomAnimations sets the enter and exit animations and
        // clears the pop animations.
        transaction.setCustomAnimations(au.com.pacificmags.digital.diabeticliving.R.anim.scale_fade_in,
                au.com.pacificmags.digital.diabeticliving.R.anim.scale_fade_out);
        return Unit.INSTANCE;
    }
}
