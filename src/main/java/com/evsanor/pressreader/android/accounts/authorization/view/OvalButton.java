package com.evsanor.pressreader.android.accounts.authorization.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** A round button, such as a sign-in provider's logo, on an oval of one colour with a border. */
public class OvalButton extends AppCompatImageButton {
    private final GradientDrawable oval = new GradientDrawable();

    public OvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        oval.setShape(GradientDrawable.OVAL);
        setBackground(oval);
    }

    public void setColor(int color) {
        oval.setColor(color);
    }

    public void setBorderColor(int color) {
        oval.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
    }
}
