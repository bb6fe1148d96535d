// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The base of the immersive in-app message views; once a view
// is laid out, its parent is asked to lay it out again.
package com.braze.ui.inappmessage.views;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class InAppMessageImmersiveBaseView extends FrameLayout {
    public InAppMessageImmersiveBaseView(Context context) {
        super(context);
    }

    public static void b(View view, InAppMessageImmersiveBaseView messageView, ViewParent parent) {
        parent.requestLayout();
    }
}
