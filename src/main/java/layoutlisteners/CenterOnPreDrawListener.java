package layoutlisteners;

import android.view.View;
import android.view.ViewTreeObserver;

public final class CenterOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /** Centers the target vertically on the anchor view, shifted by the offset view's position. */
    @Override
    public final boolean onPreDraw() {
        View target = this.target;
        View offsetView = this.offsetView;
        View anchorView = this.anchorView;
        int height = target.getHeight();
        float y = offsetView.getY();
        // Half-sizes use integer division: an anchor height of 101 and a target height of 50 add 50
        // and subtract 25.
        target.setY(anchorView.getY() + y + anchorView.getHeight() / 2 - height / 2);
        // Returning true lets the frame draw. Nothing removes this listener, so it runs before
        // every draw.
        return true;
    }

    public CenterOnPreDrawListener(View target, View offsetView, View anchorView) {
        this.target = target;
        this.offsetView = offsetView;
        this.anchorView = anchorView;
    }

    public final View target;
    public final View offsetView;
    public final View anchorView;
}
