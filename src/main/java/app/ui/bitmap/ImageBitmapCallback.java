/*
 * A one-argument Kotlin function object that takes a Bitmap, shows it in the holder's imageView
 * and returns Unit. The call super(1) declares that arity.
 */
package app.ui.bitmap;

import images.ImageBinder;
import android.graphics.Bitmap;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import tp.i_2;
import kotlin.jvm.internal.Lambda;

public final class ImageBitmapCallback extends Lambda implements Function1 {
    public final ImageBinder.ImageHolder holder;

    public ImageBitmapCallback(ImageBinder.ImageHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a Bitmap fails this cast with ClassCastException.
        Bitmap bmp = (Bitmap) obj;
        i_2.f(bmp, "it");
        holder.imageView.setImageBitmap(bmp);
        return Unit.INSTANCE;
    }
}
