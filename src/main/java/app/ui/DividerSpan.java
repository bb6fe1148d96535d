/*
 * Text span that replaces its characters with a horizontal line lineWidth pixels long, drawn with
 * the caller's paint while the span reports only one pixel of width.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

public final class DividerSpan extends ReplacementSpan {
    public final int lineWidth;

    public DividerSpan(int i) {
        this.lineWidth = i;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // The line runs from x 0 rather than from the span's x argument, along the line's top
        // coordinate, so it always starts at the left edge of the canvas.
        canvas.drawLine(0.0f, (float) i3, (float) this.lineWidth, (float) i3, paint);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        // One pixel is reported no matter what the text is, so the span takes almost no horizontal
        // room and the drawn line can reach past it.
        return 1;
    }
}
