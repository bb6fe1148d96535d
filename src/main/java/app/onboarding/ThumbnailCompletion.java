/*
 * Delivers a loaded thumbnail to the caller's completion, but only if the view still carries the
 * tag captured when the request was made. A view rebound to another newspaper keeps its newer tag,
 * so a stale image is dropped and not shown in the wrong cell.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailCompletion extends Lambda implements Function1 {
    public final View view;
    public final int viewTag;
    public final Function1<Bitmap, Unit> completion;

    @Override
    public final Object invoke(Object value) {
        Bitmap image = (Bitmap) value;
        Intrinsics.checkNotNullParameter(image, "image");
        // The tag is compared with areEqual, so the boxed int stored in the view is matched by
        // value.
        if (Intrinsics.areEqual(view.getTag(), viewTag)) {
            completion.invoke(image);
        }

        return Unit.INSTANCE;
    }

    public ThumbnailCompletion(View view, int viewTag, Function1<? super Bitmap, Unit> completion) {
        super(1);
        this.view = view;
        this.viewTag = viewTag;
        this.completion = (Function1<Bitmap, Unit>) completion;
    }
}
