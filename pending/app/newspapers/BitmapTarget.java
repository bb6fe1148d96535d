package app.newspapers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imagetarget.ImageTarget;

import imagetransition.ImageTransition;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Image target that passes the loaded object, cast to Bitmap, to the callback. Clearing is
 * ignored.
 */
public final class BitmapTarget extends ImageTarget {
    public final Function1<Bitmap, Unit> callback;

    public BitmapTarget(Function1 function1, int size) {
        super(size);

        this.callback = function1;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, ImageTransition transition) {
        this.callback.invoke((Bitmap) obj);
    }
}
