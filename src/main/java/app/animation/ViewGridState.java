package app.animation;

import android.view.View;

/**
 * Mutable holder for a grid of views, their float timings and a duration.
 */
public final class ViewGridState {
    public View[][] views;
    public float[][] timings;
    public long duration;
}
