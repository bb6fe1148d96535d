/*
 * Center-crops bitmaps for Glide under one fixed identity: the disk-cache key, equals and hashCode
 * treat every instance alike, so Glide can reuse a result cached for any instance.
 */
package app.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales an image (an article image, a cover) to fill its view, cropping what does not fit around the centre.
 */
public final class ImageTransformation extends BitmapTransformation {
    private static final byte[] ID = "app.transform.ImageTransformation".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the image until it covers outWidth by outHeight, then trims the
        // overflow equally from both sides; for example, 400x200 into 100x100 scales to 200x100
        // and drops 50 px on each side.
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ImageTransformation.class.getName().hashCode();
    }
}
