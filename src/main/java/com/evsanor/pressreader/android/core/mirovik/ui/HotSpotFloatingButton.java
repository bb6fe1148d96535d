package com.evsanor.pressreader.android.core.mirovik.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;

import mirovik.Mirovik;

/** Floating button shown while the user is inside a hotspot; it names the hotspot for accessibility. */
public class HotSpotFloatingButton extends ImageButton {
    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(Pair<Mirovik, Boolean> state) {
        Mirovik mirovik = state != null ? state.first : null;
        boolean inside = mirovik != null && !TextUtils.isEmpty(mirovik.mirovikId);
        setContentDescription(inside ? mirovik.mirovikName : null);
        setVisibility(inside ? View.VISIBLE : View.GONE);
    }
}
