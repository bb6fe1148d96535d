/*
 * A Glide bitmap transformation that ignores Glide's requested outWidth and outHeight and scales
 * to its own fixed size. Its disk cache key and equals both depend on width and height, so
 * instances with the same size share cached results.
 */
package transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Stretches the bitmap to exactly width x height, whatever its aspect ratio. */
public final class FitXyTransformation extends BitmapTransformation {
    final int width;
    final int height;

    public FitXyTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A zero or negative size, or a bitmap already at the target size, is returned unchanged,
        // so a 0 x 300 setting never scales.
        if (width <= 0 || height <= 0 || (toTransform.getWidth() == width && toTransform.getHeight() == height)) return toTransform;
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("FitXyTransformation" + width + "x" + height).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitXyTransformation && ((FitXyTransformation) o).width == width && ((FitXyTransformation) o).height == height;
    }

    @Override
    public int hashCode() {
        return ByteBuffer.allocate(8).putInt(width).putInt(height).hashCode();
    }
}
