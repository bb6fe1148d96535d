/*
 * Reacts to a view gaining or losing focus in one of two ways, chosen by kind. Kind 0 casts the
 * target to an AuthorizationFragment and asks it to show the keyboard for the focused view. Any
 * other kind casts the target to a LabeledEditTextLayout and runs a 500 ms ARGB colour animation
 * between white and the main green, applied through ColorUpdateListener. The target's runtime type
 * must match the kind, or the cast throws ClassCastException.
 */
package app.account;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import animation.ColorUpdateListener;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View showKeyboard, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.target;
                AuthorizationFragment.Companion companion = AuthorizationFragment.INSTANCE;
                Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
                // Losing focus does nothing in this branch, so the keyboard is only ever shown
                // from here and never hidden.
                if (hasFocus) {
                    authorizationFragment.showKeyboard(hasFocus, showKeyboard);
                    return;
                }
                return;
            default:
                LabeledEditTextLayout labeledEditTextLayout = (LabeledEditTextLayout) this.target;
                int flags = LabeledEditTextLayout.FLAGS;
                int color = labeledEditTextLayout.getResources().getColor(R.color.white);
                int color2 = labeledEditTextLayout.getResources().getColor(R.color.pressreader_main_green);
                // Gaining focus animates from white to green, and losing it animates back from
                // green to white, so the end colour always matches the new focus state.
                ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(hasFocus ? color : color2), Integer.valueOf(hasFocus ? color2 : color));
                ofObject.addUpdateListener(new ColorUpdateListener(labeledEditTextLayout));
                ofObject.setDuration(500L);
                ofObject.start();
                return;
        }
    }
}
