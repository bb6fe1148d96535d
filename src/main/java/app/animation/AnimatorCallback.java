package app.animation;

import android.animation.Animator;

/**
 * Notified with the animator made for it, so one callback can tell animators apart.
 */
public interface AnimatorCallback {
    void onAnimatorCreated(Animator animator);
}
