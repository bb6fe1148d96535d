package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field that looks like a text input but is picked from a list (android:entries): a tap opens
 * the list, and the picked entry becomes the field's text.
 */
public class EditTextSpinner extends AppCompatEditText {
    private CharSequence[] entries = new CharSequence[0];
    private int selectedPosition = -1;

    public EditTextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] fromXml = values.getTextArray(0);
        values.recycle();
        if (fromXml != null) entries = fromXml;
        setFocusable(false);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(entries, (dialog, which) -> select(which))
                .show());
    }

    private void select(int position) {
        selectedPosition = position;
        setText(position >= 0 && position < entries.length ? entries[position] : "");
    }

    public Object getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < entries.length ? entries[selectedPosition] : null;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }
}
