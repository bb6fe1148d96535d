/*
 * Runs once before the view's next draw, after layout has given it a width. If the view still
 * carries the tag from loadThumbnail, it builds an ImageRequestBuilder for the newspaper. It sets
 * the width from the view's width and turns scaling off. The builder is passed to the loader's
 * callback, wrapped in a ThumbnailCompletion that repeats the tag check when the bitmap arrives.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.images.ImageOptions;
import app.images.ImageRequestBuilder;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tp.h_2;

public final class ThumbnailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final View view;
    public final int viewTag;
    public final ThumbnailLoader loader;
    public final NewspaperInfo info;
    public final Function1<Bitmap, Unit> completion;

    @Override
    public final boolean onPreDraw() {
        // The listener removes itself first, so it fires only once per load even though pre-draw
        // happens on every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Skip views that were rebound to another newspaper in the meantime.
        if (Intrinsics.areEqual(view.getTag(), viewTag)) {
            ThumbnailLoader thumbnailLoader = loader;
            View view = ThumbnailPreDrawListener.this.view;
            NewspaperInfo newspaperInfo = info;
            Function1<Bitmap, Unit> completion = ThumbnailPreDrawListener.this.completion;
            Objects.requireNonNull(thumbnailLoader);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(newspaperInfo, "newspaperInfo");
            Intrinsics.checkNotNullParameter(completion, "completion");
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder(newspaperInfo);
            // The request width comes from the laid-out view width, which is why the load waited
            // for pre-draw.
            requestBuilder.width = h_2.C(view.getWidth());
            ImageOptions.ScaleType scaleType = ImageOptions.ScaleType.None;
            requestBuilder.scaled = false;
            int uniqueTag = newspaperInfo.hashCode();
            // The tag is written again with the same kind of value, and the completion compares
            // against this value.
            view.setTag(uniqueTag);
            // Without a callback no request is made and the completion is never called.
            if (thumbnailLoader.callback != null) {
                thumbnailLoader.callback.onThumbnailReady(requestBuilder, new ThumbnailCompletion(view, uniqueTag, completion));
            }
        }
        // Returning true lets the current draw go ahead.
        return true;
    }

    public ThumbnailPreDrawListener(View viewtag, int v, ThumbnailLoader loader, NewspaperInfo info, Function1<? super Bitmap, Unit> completion) {
        this.view = viewtag;
        this.viewTag = v;
        this.loader = loader;
        this.info = info;
        this.completion = (Function1<Bitmap, Unit>) completion;
    }
}
