package app.animation;

import android.view.View;

/**
 * Mutable holder for a grid of views, their float offsets and a timestamp.
 */
public final class ViewGridState {
    public View[][] views;
    public float[][] offsets;
    public long timestamp;
}
