package app.progress.linear;

import android.graphics.drawable.Drawable;

/** The drawable an indeterminate animator moves; alpha is applied to the segment colors. */
public abstract class IssueLayout extends Drawable {
    public int alpha = 255;
}
