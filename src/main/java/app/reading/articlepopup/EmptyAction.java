/*
 * Shared no-argument callback that does nothing and returns null, for callers that need a
 * Function0 but no action.
 */
package app.reading.articlepopup;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class EmptyAction implements kotlin.jvm.functions.Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
        return null;
    }
}
