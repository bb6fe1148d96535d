package views;

import android.view.View;
import android.view.ViewGroup;

/** Moves views within their parent's layout. */
public final class WindowInsets {
    private WindowInsets() {
    }

    /** Sets the view's top margin to top; the other margins keep their values (mask names the defaulted ones). */
    public static void applyTopOffset(View view, int top, Object unused, int mask) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            view.setLayoutParams(params);
        }
    }
}
