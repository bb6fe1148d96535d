/*
 * Animation listener that sets the view's background tint to the animator's current colour on
 * every frame.
 */
package animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;

/** Tints the view with each colour of a colour animation. */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public ColorUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type makes this cast throw
        // ClassCastException.
        view.setBackgroundTintList(ColorStateList.valueOf((Integer) animation.getAnimatedValue()));
    }
}
