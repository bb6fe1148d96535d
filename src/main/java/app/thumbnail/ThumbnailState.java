package app.thumbnail;

import android.graphics.Bitmap;

/** What a thumbnail shows. */
public abstract class ThumbnailState {
    /** The image has arrived. */
    public static final class Loaded extends ThumbnailState {
        public final Bitmap bitmap;

        public Loaded(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
