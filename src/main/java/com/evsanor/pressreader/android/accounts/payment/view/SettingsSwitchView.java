package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/** A settings row that turns something on or off: a switch with its label, and a description below (hidden until given text). */
public class SettingsSwitchView extends LinearLayout {
    public final Switch checkBox;
    public final TextView description;

    public SettingsSwitchView(Context context) {
        this(context, null);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        checkBox = new Switch(context);
        // The row's android:text from the layout is the switch's label.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        checkBox.setText(a.getText(0));
        a.recycle();
        description = new TextView(context);
        description.setVisibility(View.GONE);
        addView(checkBox);
        addView(description);
    }
}
