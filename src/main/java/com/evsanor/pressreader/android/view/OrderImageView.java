package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.dispatch2.TaskRunnable;

/**
 * The issue cover on the order screen. Until the cover arrives it holds an empty placeholder of
 * the cover's size, over which the logo shows; once the cover is set the overlay shows.
 */
public class OrderImageView extends AppCompatImageView {
    public static final int DEFAULT_STATE = 0;

    public interface Listener {
        void onSizeChanged(OrderImageView view);
    }

    public Listener listener;
    public View overlay;
    public View titleLayout;
    public View miroVikLogo;
    private boolean empty = true;

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isEmpty() {
        return empty;
    }

    /** The logo is drawn over the placeholder, so there is one while no cover is shown. */
    public boolean hasLogo() {
        return empty;
    }

    public void setEmptyImage(int width, int height) {
        ShapeDrawable placeholder = new ShapeDrawable();
        placeholder.setIntrinsicWidth(width);
        placeholder.setIntrinsicHeight(height);
        placeholder.getPaint().setColor(Color.TRANSPARENT);
        super.setImageDrawable(placeholder);
        empty = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        empty = drawable == null;
        if (!empty) post(new TaskRunnable(this, 10));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) listener.onSizeChanged(this);
    }
}
