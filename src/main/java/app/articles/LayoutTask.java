package app.articles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Runs once the title of an article row is laid out: a description left without lines is hidden,
 * and the row's status frame and menu icon are laid out again beside the text.
 */
public final class LayoutTask implements Runnable {
    public final TextView titleView;
    public final TextView captionView;
    public final View frameView;
    public final ImageView imageView;
    public final int mode;

    public LayoutTask(TextView titleView, TextView captionView, View frameView, ImageView imageView, int mode) {
        this.titleView = titleView;
        this.captionView = captionView;
        this.frameView = frameView;
        this.imageView = imageView;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (captionView != null && captionView.getMaxLines() <= 0) {
            captionView.setVisibility(View.GONE);
        }
        if (frameView != null) {
            frameView.requestLayout();
        }
        if (imageView != null) {
            imageView.requestLayout();
        }
        titleView.requestLayout();
    }
}
