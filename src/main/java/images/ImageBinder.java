package images;

import android.widget.ImageView;

/** Binds loaded bitmaps into image views. */
public final class ImageBinder {
    private ImageBinder() {
    }

    /** The image view a loaded bitmap goes into. */
    public static final class ImageHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
