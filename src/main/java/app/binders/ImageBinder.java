package app.binders;

import android.widget.ImageView;

/** Loads an image into its image view. */
public class ImageBinder {
    public final ImageView imageView;

    public ImageBinder(ImageView imageView) {
        this.imageView = imageView;
    }
}
