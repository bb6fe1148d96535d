/*
 * A one-argument Kotlin function object, arity 1 through super(1), that puts the Bitmap it
 * receives into the holder's imageView and returns Unit.
 */
package app.ui.bitmap;

import images.ImageBinder;
import android.graphics.Bitmap;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import tp.i_2;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailBitmapCallback extends Lambda implements Function1 {
    public final ImageBinder.ImageHolder holder;

    public ThumbnailBitmapCallback(ImageBinder.ImageHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a Bitmap fails this cast with ClassCastException before the
        // image view is touched.
        Bitmap bmp = (Bitmap) obj;
        i_2.f(bmp, "it");
        holder.imageView.setImageBitmap(bmp);
        return Unit.INSTANCE;
    }
}
