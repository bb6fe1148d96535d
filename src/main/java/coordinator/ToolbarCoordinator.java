package coordinator;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.reading.nativeflow.ToolbarScrollListener;

import gestures.ToolbarBehavior;

/**
 * Over a header image the toolbar background fades in across the first toolbar height of scroll;
 * every scroll step also goes to the listener.
 */
public class ToolbarCoordinator implements ToolbarBehavior {
    public final Toolbar toolbar;
    public final boolean overImage;
    public final ToolbarScrollListener listener;
    public int lastScrollY;

    public ToolbarCoordinator(Toolbar toolbar, boolean overImage, int scrollY, ToolbarScrollListener listener) {
        this.toolbar = toolbar;
        this.overImage = overImage;
        this.lastScrollY = scrollY;
        this.listener = listener;
        onScrollChanged(scrollY);
    }

    @Override
    public void onScrollChanged(int scrollY) {
        Drawable background = toolbar.getBackground();
        if (overImage && background != null) {
            int height = Math.max(1, toolbar.getHeight());
            background.mutate().setAlpha(Math.min(255, 255 * Math.max(0, scrollY) / height));
        }
        listener.onScrolled(toolbar, scrollY - lastScrollY);
        lastScrollY = scrollY;
    }
}
