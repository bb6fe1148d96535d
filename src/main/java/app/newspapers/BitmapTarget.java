/*
 * Glide target that requests a square image, using one size for both width and height, and passes
 * the loaded resource to the callback; clearing a load does nothing here.
 */
package app.newspapers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;


import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BitmapTarget extends CustomTarget {
    public final Function1<Bitmap, Unit> callback;

    public BitmapTarget(Function1 function1, int size) {
        super(size, size);

        this.callback = function1;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // The cast assumes the request was built as a bitmap load; any other resource type throws
        // ClassCastException.
        this.callback.invoke((Bitmap) obj);
    }
}
