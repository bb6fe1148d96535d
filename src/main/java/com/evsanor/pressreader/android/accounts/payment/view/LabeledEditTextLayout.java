/*
 * Wraps one input field in a vertical layout and adds an error line on demand. After inflation the
 * layout adopts its first EditText child, or creates one, and passes its focus changes to a
 * FocusHandler. The first setError call appends a red text line after every inflated child.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.FocusHandler;

/**
 * An input field under its label. The field's focus tints the layout's background; an error shows
 * in a line below the field.
 */
public class LabeledEditTextLayout extends LinearLayout {
    public static final int FLAGS = 0;

    private EditText editText;
    private TextView errorView;

    public LabeledEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The loop ends at the first EditText child, so any later EditText is left without the
        // focus handler.
        for (int i = 0; i < getChildCount() && editText == null; i++) {
            if (getChildAt(i) instanceof EditText) editText = (EditText) getChildAt(i);
        }
        // A layout with no EditText child still gets a field, so getTextView returns one after
        // inflation.
        if (editText == null) {
            editText = new EditText(getContext());
            addView(editText);
        }
        editText.setOnFocusChangeListener(new FocusHandler(this, 1));
    }

    public EditText getTextView() {
        return editText;
    }

    public void setError(CharSequence error) {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(0xFFD32F2F);
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(error == null || error.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
