/*
 * Shrinks a view to 95% while it is pressed and springs it back when released. animatePressState
 * reads the view's drawable state and compares it with the last state it animated to. It starts at
 * most one 200 ms animation at a time. PressAnimatorListener clears the animator when the
 * animation finishes and calls animatePressState again, so press changes made during an animation
 * are applied once it ends.
 */
package app.onboarding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class PressScaleEffect {
    public final View view;
    public final float pressedScale;
    /**
     * Last press state an animation was started for, not necessarily the view's current state.
     */
    public boolean pressed;
    /**
     * Non-null only while an animation runs; this is how overlapping animations are blocked.
     */
    public AnimatorSet animator;

    public final void animatePressState() {
        boolean isPressed = false;
        int[] drawableState = view.getDrawableState();
        Intrinsics.checkNotNullExpressionValue(drawableState, "view.drawableState");
        int[] states = drawableState;
        // The view counts as pressed if any entry in its drawable state equals state_pressed.
        for (int i = 0, len = states.length; i < len; i++) {
            if (states[i] == android.R.attr.state_pressed) {
                isPressed = true;
            }
        }
        // Nothing happens if the state has not changed, or while a previous animation is still
        // running.
        if (pressed != isPressed && animator == null) {
            // The pivot is the centre of the measured size, so scaling shrinks the view toward its
            // middle. It is written only when it differs from the current pivot.
            float pivotX = (float) this.view.getMeasuredWidth() / 2.0F;
            if (!(view.getPivotX() == pivotX)) {
                view.setPivotX(pivotX);
            }

            float pivotY = (float) this.view.getMeasuredHeight() / 2.0F;
            if (!(view.getPivotY() == pivotY)) {
                view.setPivotY(pivotY);
            }

            pressed = isPressed;
            // Both axes start from the current X scale, so a release during a cancelled shrink
            // continues from where the view is.
            float currentScale = view.getScaleX();
            float endScale = pressed ? pressedScale : 1.0F;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);
            // Pressing decelerates into 0.95. Releasing overshoots past 1 with tension 3 before
            // settling.
            Interpolator interpolator = pressed ? new DecelerateInterpolator() : new OvershootInterpolator(3.0F);
            animatorSet.setInterpolator(interpolator);
            animatorSet.play(ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{currentScale, endScale})).with(ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{currentScale, endScale}));
            animatorSet.setDuration(200L);
            this.animator = animatorSet;
            this.animator.addListener(new PressAnimatorListener(this));
            AnimatorSet current = this.animator;
            if (current != null) {
                current.start();
            }
        }
    }

    public PressScaleEffect(@NonNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.pressedScale = 0.95F;
    }
}
