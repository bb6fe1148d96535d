/*
 * Drives the two-line indeterminate animation of a linear progress indicator. One ObjectAnimator
 * moves animationFraction linearly from 0 to 1 over 1800 ms. The ANIMATION_FRACTION property turns
 * each step into four clamped positions in segmentPositions: the head and tail of two lines, each
 * shaped by its own interpolator. Colours come from the spec's indicatorColors at indicatorIndex,
 * combined with the drawable's alpha, and are rewritten on reset or when colorsDirty is set.
 * onVisibilityChanged dereferences animator for a visible drawable, so startAnimation must have
 * created it first.
 */
package app.progress.linear;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import au.com.pacificmags.digital.diabeticliving.R;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

import config.Config;

import java.util.Arrays;

public final class LinearIndeterminateAnimator extends IndeterminateAnimator {

    public static final int[] HEAD_TAIL_DURATIONS = {533, 567, 850, 750};

    public static final int[] SEGMENT_OFFSETS = {1267, 1000, 333, 0};

    /**
     * Index into spec.indicatorColors; reset puts it back to 0.
     */
    public int indicatorIndex = 0;

    public ObjectAnimator animator;
    /**
     * Only stored and cleared in this class.
     */
    public AnimationCallback activeCallback = null;
    public boolean restartPending;
    public boolean colorsDirty;
    public float animationFraction;
    public final LinearIndicatorSpec spec;
    public final Interpolator[] interpolators;

    public LinearIndeterminateAnimator(Context context, LinearIndicatorSpec spec) {
        super(2);
        this.spec = spec;
        interpolators =
                new Interpolator[]
                        {
                                AnimationUtils.loadInterpolator(
                                        context, R.animator.linear_indeterminate_line1_head_interpolator),
                                AnimationUtils.loadInterpolator(
                                        context, R.animator.linear_indeterminate_line1_tail_interpolator),
                                AnimationUtils.loadInterpolator(
                                        context, R.animator.linear_indeterminate_line2_head_interpolator),
                                AnimationUtils.loadInterpolator(
                                        context, R.animator.linear_indeterminate_line2_tail_interpolator)
                        };
    }

    @Override
    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onVisibilityChanged() {
        if (drawable.isVisible()) {
            // Setting the repeat count to zero lets the running cycle end instead of repeating,
            // and restartPending records that a restart is wanted.
            restartPending = true;
            animator.setRepeatCount(0);
        } else {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    public final void resetAnimation() {
        resetIndicatorColor();
    }


    @Override
    public final void startAnimation() {
        // The animator is created once and reused by later calls, so its listener is attached only
        // once.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0f, 1f);
            animator.setDuration(1800L);
            // A null interpolator makes the animator linear, so the elapsed time maps directly to
            // the fraction and only the per-segment interpolators shape the motion.
            animator.setInterpolator(null);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addListener(
                    new AnimationCycleListener(this)
            );
        }
        resetIndicatorColor();
        animator.start();
    }

    public final void resetIndicatorColor() {
        indicatorIndex = 0;
        // Both colour slots get the first indicator colour, scaled by the drawable's current
        // alpha.
        int color = Config.withAlpha(spec.indicatorColors[0], drawable.alpha);
        segmentColors[0] = color;
        segmentColors[1] = color;
    }

    @Override
    public final void setAnimationCallback(AnimationCallback callback) {
        activeCallback = callback;
    }

    @Override
    public final void clearAnimationCallback() {
        activeCallback = null;
    }

    public static final Property<LinearIndeterminateAnimator, Float> ANIMATION_FRACTION =
            new Property<LinearIndeterminateAnimator, Float>(Float.class, "animationFraction") {
                @Override
                public Float get(LinearIndeterminateAnimator object) {
                    return object.animationFraction;
                }

                @Override
                public void set(LinearIndeterminateAnimator object, Float value) {
                    object.animationFraction = value;
                    // Converts the fraction back to ms in the cycle. For example, 0.5 gives 900,
                    // so segment 3 gets (900-0)/750 = 1.2, segment 2 gets (900-333)/850 ≈ 0.667,
                    // and segments 0 and 1 get negative inputs.
                    final int durationOffset = (int) (value * 1800f);

                    for (int i = 0; i < 4; i++) {
                        float segmentFraction =
                                (float) (durationOffset - SEGMENT_OFFSETS[i]) / HEAD_TAIL_DURATIONS[i];
                        // The interpolator receives the unclamped input, and only its output is
                        // clamped. So segments that have not started sit at 0 and finished
                        // segments sit at 1.
                        float newSegmentFraction = object.interpolators[i].getInterpolation(segmentFraction);
                        // Clamp newSegmentFraction to be between 0 and 1.
                        newSegmentFraction = Math.max(0f, Math.min(1f, newSegmentFraction));

                        object.segmentPositions[i] = newSegmentFraction;
                    }

                    // Colours are refilled only when flagged, and the flag is cleared at once, so
                    // a colour change costs one fill.
                    if (object.colorsDirty) {
                        Arrays.fill(
                                object.segmentColors,
                                Config.withAlpha(object.spec.indicatorColors[object.indicatorIndex],
                                        object.drawable.alpha));
                        object.colorsDirty = false;
                    }

                    // Requests a redraw on every animation step, so the new positions and colours
                    // are painted.
                    object.drawable.invalidateSelf();
                }
            };


}
