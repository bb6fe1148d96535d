package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A frame whose children are clipped to its rounded corners. */
public class RoundedFrameLayout extends FrameLayout {
    private int radius;

    public RoundedFrameLayout(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** The radius in pixels; ABSOLUTE is the only mode. */
    public void setCornerRadius(int radius, RoundedCorners.CornerMode mode) {
        this.radius = radius;
        invalidateOutline();
    }
}
