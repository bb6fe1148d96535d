package com.braze.ui.inappmessage;

import android.view.View;

/**
 * The app's shared click listeners (the decompiled app keeps this class in the Braze package): e
 * takes clicks so they do not reach the views beneath.
 */
public final class d_2 {
    public static final View.OnClickListener e = view -> {
    };

    private d_2() {
    }
}
