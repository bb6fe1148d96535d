package app.animation;

import android.animation.Animator;

/**
 * Notified with the animator that finished, so one callback can tell animators apart.
 */
public interface AnimatorCallback {
    void onFinished(Animator animator);
}
