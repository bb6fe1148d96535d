/*
 * Shared two-argument callback that ignores its arguments and returns null.
 */
package app.reading.articlepopup;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class EmptyIntegerPairAction implements kotlin.jvm.functions.Function2 {
    public static final EmptyIntegerPairAction INSTANCE = new EmptyIntegerPairAction();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast to Integer, so a non-Integer argument throws ClassCastException;
        // nulls pass.
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
        return null;
    }
}
