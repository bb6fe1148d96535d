// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The modal in-app message view; the stand-in shows no messages,
// so its close click only hides the clicked view.
package com.braze.ui.inappmessage.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class InAppMessageModalView extends FrameLayout {
    public InAppMessageModalView(Context context) {
        super(context);
    }

    public static void c(InAppMessageModalView modal, View clicked) {
        clicked.setVisibility(View.GONE);
    }
}
