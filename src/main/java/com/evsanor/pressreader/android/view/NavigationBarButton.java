/*
 * The view's real click listener is a ClickHandler installed once in the constructor. The
 * overridden setOnClickListener only stores the caller's listener in clickListener, so a screen
 * that sets a click never displaces that handler. The icon follows the button's selected state
 * through a state list, with no code swapping images.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callbacks3.ClickHandler;
import app.navigation2.ButtonTracker;

/** A tab of the bottom navigation bar: an icon over a title, the icon switching when the tab is selected. */
public class NavigationBarButton extends LinearLayout {
    public static int defaultFlags;

    public ButtonTracker.HomeDestination destination;
    public ButtonTracker.HomeDestination buttonName;
    public ButtonTracker.TrackingActionProvider trackingProvider;
    public View.OnClickListener clickListener;
    private final ImageView icon;
    private final TextView title;

    public NavigationBarButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
        // Any kind above 27 is the navigation button branch: it tracks the tab, then runs clickListener.
        super.setOnClickListener(new ClickHandler(this, 28));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // This does not reach super, so the ClickHandler stays the listener and this one is held
        // for it to run.
        clickListener = listener;
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setIcons(int iconRes, int selectedIconRes) {
        StateListDrawable drawable = new StateListDrawable();
        // The selected entry must come first: a state list uses the first entry that matches, and
        // the empty set added next matches every state. Selecting the button selects the icon too,
        // since a ViewGroup passes its selected state to its children.
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), selectedIconRes));
        drawable.addState(new int[0], ContextCompat.getDrawable(getContext(), iconRes));
        icon.setImageDrawable(drawable);
    }
}
