package app.progress.linear;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

/**
 * Drives the segments of an indeterminate drawable: each segment has a start and an end position
 * and one color.
 */
public abstract class IndeterminateAnimator {
    public IssueLayout drawable;
    public final float[] segmentPositions;
    public final int[] segmentColors;

    public IndeterminateAnimator(int segmentCount) {
        segmentPositions = new float[segmentCount * 2];
        segmentColors = new int[segmentCount];
    }

    public abstract void cancelAnimation();

    public abstract void onVisibilityChanged();

    public abstract void resetAnimation();

    public abstract void startAnimation();

    public abstract void setAnimationCallback(AnimationCallback callback);

    public abstract void clearAnimationCallback();
}
