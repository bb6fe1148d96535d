package com.evsanor.pressreader.android.settings.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.braze.ui.inappmessage.views.ClickListeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A tappable row of the settings screen; a tap runs its click action. */
public class SettingsItemView extends LinearLayout {
    public static final int INIT_FLAG = 0;

    public Function0<Unit> onClickAction;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickListeners(this, 23));
    }
}
