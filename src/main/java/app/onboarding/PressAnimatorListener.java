/*
 * Listens to the scale animation that PressScaleEffect starts. When the animation ends, it clears
 * the running-animation slot and re-checks the press state. When the animation is cancelled, it
 * snaps the view back to the unpressed state.
 */
package app.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PressAnimatorListener extends AnimatorListenerAdapter {

    public final PressScaleEffect feedback;

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        // The animator must be cleared first, because animatePressState starts nothing while one
        // is set. The re-check then catches a press or release that happened during the animation.
        feedback.animator = null;
        feedback.animatePressState();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
        feedback.animator = null;
        // Cancelling resets both the flag and the scale to 1, so the next check starts from the
        // unpressed state.
        feedback.pressed = false;
        feedback.view.setScaleX(1.0F);
        feedback.view.setScaleY(1.0F);
    }


    public PressAnimatorListener(PressScaleEffect effect) {
        feedback = effect;
    }
}
