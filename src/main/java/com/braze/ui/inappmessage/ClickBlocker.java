package com.braze.ui.inappmessage;

import android.view.View;

/**
 * The app's shared click listeners (the decompiled app keeps this class in the Braze package): INSTANCE
 * takes clicks so they do not reach the views beneath.
 */
public final class ClickBlocker {
    public static final View.OnClickListener INSTANCE = view -> {
    };

    private ClickBlocker() {
    }
}
