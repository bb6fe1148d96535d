/*
 * Builds a clickable row that holds one text view, name, whose text the caller sets.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row that does something when tapped: its action's name, shown as a clickable row. */
public class SettingsActionView extends LinearLayout {
    public final TextView name;

    /**
     * Used when the row is made in code; it passes no attributes to the second constructor.
     */
    public SettingsActionView(Context context) {
        this(context, null);
    }

    public SettingsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        TypedValue background = new TypedValue();
        // The theme attribute resolves to a resource id. A theme without it leaves the row on its
        // default background, with no pressed-state feedback.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            setBackgroundResource(background.resourceId);
        }
        name = new TextView(context);
        addView(name);
    }
}
