/*
 * An animator listener whose start, end, cancel and repeat callbacks all do nothing, so attaching
 * it adds no behaviour to an animation.
 */
package layoutlisteners;

import android.animation.Animator;

public final class NoOpAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationRepeat(Animator p0) {
    }

    @Override
    public final void onAnimationEnd(Animator p0) {
    }

    @Override
    public final void onAnimationCancel(Animator p0) {
    }

    @Override
    public final void onAnimationStart(Animator p0) {
    }
}
