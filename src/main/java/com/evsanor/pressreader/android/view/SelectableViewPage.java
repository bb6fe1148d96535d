/*
 * Draws a page thumbnail and, while the view is selected, strokes a frame around the image.
 * Calling setSelected forces the redraw that adds or removes the frame.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A page thumbnail that can be picked: a picked page is framed. */
public class SelectableViewPage extends AppCompatImageView {
    private final Paint framePaint = new Paint();

    public SelectableViewPage(Context context) {
        this(context, null);
    }

    public SelectableViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke is three density-independent pixels wide, so at density 2 it is 6 px.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF3B9E3B);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Half the stroke width is used as the inset because a stroke is centred on its path.
            // For example, a 6 px stroke inset by 3 px stays inside the view's bounds instead of
            // being half clipped.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
