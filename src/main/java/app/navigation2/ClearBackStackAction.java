/*
 * Singleton function object that takes a FragmentTransaction as the receiver of a replace call. It
 * applies the clear-back-stack animations from TransactionAnimations and returns Unit.
 */
package app.navigation2;

import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.functions.Function1;
import app.lang.FunctionBase;
import app.lang.NullChecks;
import app.transitions.TransactionAnimations;
import kotlin.Unit;

public final class ClearBackStackAction extends FunctionBase implements Function1<Object, Object> {

    public static final ClearBackStackAction INSTANCE = new ClearBackStackAction();

    public ClearBackStackAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a FragmentTransaction, and anything else fails the cast.
        FragmentTransaction transaction = (FragmentTransaction) obj;
        NullChecks.checkParameter(transaction, "$this$replace");
        TransactionAnimations.applyClearBackStack(transaction);
        return Unit.INSTANCE;
    }
}
