/*
 * Starts thumbnail loads for views. loadThumbnail tags the view with a value taken from the
 * newspaper info and defers the work to a pre-draw listener. That listener builds the image
 * request and hands it to the callback. Later steps compare the view's tag with this value, so
 * only the most recent load for a view delivers its bitmap.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.images.ImageRequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailLoader {
    /**
     * Performs the actual image requests. When it is null, loads are set up but never issued.
     */
    public ThumbnailLoader.ThumbnailCallback callback;

    public final void loadThumbnail(@NonNull View view, NewspaperInfo newspaperInfo, Function1<? super Bitmap, Unit> completion) {
        Intrinsics.checkNotNullParameter(view, "view");
        int viewTag = newspaperInfo.hashCode();
        // A later call for the same view overwrites this tag, which makes any earlier pending load
        // stale.
        view.setTag(viewTag);
        // The request waits for the first layout so the view width is known.
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ThumbnailPreDrawListener(view, viewTag, this, newspaperInfo, completion));
    }

    /**
     * Implementers receive a prepared request and must call the given function with the resulting
     * bitmap.
     */
    public interface ThumbnailCallback {
        void onThumbnailReady(ImageRequestBuilder requestBuilder, Function1<? super Bitmap, Unit> callback);
    }
}
