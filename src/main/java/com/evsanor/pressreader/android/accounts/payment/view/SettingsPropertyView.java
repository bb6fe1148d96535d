/*
 * Builds a vertical row in code from name, value and a divider, in that order. setDescription
 * writes only the value text, and the caller sets name directly.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: the property name, its value (the description) below it, and a divider line. */
public class SettingsPropertyView extends LinearLayout {
    public final TextView name;
    public final TextView value;
    public final View divider;

    public SettingsPropertyView(Context context) {
        this(context, null);
    }

    public SettingsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        name = new TextView(context);
        value = new TextView(context);
        divider = new View(context);
        // Black at alpha 0x1F is about 12% opacity, which gives a faint grey line.
        divider.setBackgroundColor(0x1F000000);
        addView(name);
        addView(value);
        // The divider fills the width and is one density-independent pixel high: at density 2.625
        // that rounds to 3 px, and the max keeps it at least 1 px where rounding would give 0.
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(getResources().getDisplayMetrics().density))));
    }

    public void setDescription(String description) {
        value.setText(description);
    }
}
