// Stand-in for the Braze SDK (com.braze): the modal in-app message view. The stand-in shows no
// messages, so its close click only hides the clicked view.
package com.braze.ui.inappmessage.views;

import android.view.View;

public class InAppMessageModalView {
    public static void c(InAppMessageModalView modal, View clicked) {
        clicked.setVisibility(View.GONE);
    }
}
