// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The full-screen in-app message view; the stand-in shows no
// messages, so its close click only hides the message's content view.
package com.braze.ui.inappmessage.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class InAppMessageFullView extends FrameLayout {
    public InAppMessageFullView(Context context) {
        super(context);
    }

    public static void c(InAppMessageFullView fullView, View content, View clicked) {
        content.setVisibility(View.GONE);
    }
}
