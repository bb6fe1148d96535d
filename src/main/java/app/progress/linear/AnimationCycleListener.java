package app.progress.linear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Each cycle moves to the next indicator color; a cycle ended on request restores the endless
 * repeat and tells the callback.
 */
public final class AnimationCycleListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimator owner;

    public AnimationCycleListener(LinearIndeterminateAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        owner.indicatorIndex = (owner.indicatorIndex + 1) % owner.spec.indicatorColors.length;
        owner.colorsDirty = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.restartPending) {
            owner.restartPending = false;
            owner.animator.setRepeatCount(ValueAnimator.INFINITE);
            if (owner.activeCallback != null) {
                owner.activeCallback.onAnimationEnd(owner.drawable);
            }
        }
    }
}
