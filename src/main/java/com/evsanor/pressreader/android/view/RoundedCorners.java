package com.evsanor.pressreader.android.view;

/** How a view's corner radius is given. */
public final class RoundedCorners {
    private RoundedCorners() {
    }

    public enum CornerMode {
        /** The radius in pixels. */
        ABSOLUTE
    }
}
