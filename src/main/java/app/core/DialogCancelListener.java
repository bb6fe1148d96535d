/*
 * Handles a dialog's cancel in one of two ways chosen by kind. Kind 0 treats target as an
 * ErrorEvent and runs its negative action's callback when one is set. Any other kind treats target
 * as an OrderFragment, clears its progress dialog, sets result 0 and finishes it.
 */
package app.core;

import android.content.DialogInterface;

import app.actions.OrderFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener  {

    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        // The cast below must match kind; a target of the other type fails with a
        // ClassCastException.
        switch(this.kind) {
            case 0:
                ErrorEvent event = (ErrorEvent)this.target;
                Intrinsics.checkNotNullParameter(event, "$this_showDialog");
                Runnable callback = event.negativeAction.callback;
                if (callback != null) {
                    callback.run();
                }
                break;
            default:
                OrderFragment fragment = (OrderFragment)this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setProgressDialog(null);
                fragment.setResult(0, null);
                fragment.finish();
                break;
        }
    }


}
