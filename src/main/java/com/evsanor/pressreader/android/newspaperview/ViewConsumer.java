/*
 * Reactive consumer that acts on a held view for each emitted value, chosen by action: either a
 * redraw request or toolbar visibility.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;


public final class ViewConsumer implements io.reactivex.functions.Consumer {
    // 0 redraws the view, any other value toggles the toolbar by edit mode
    public final int action;
    public final View view;

    public ViewConsumer(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void accept(Object v) {
        switch (action) {
            case 0:
                // postInvalidate may be called from any thread, and the emitted value is ignored
                // on this path.
                view.postInvalidate();
                return;
            default:
                // The value must be a non-null Boolean, and the view must contain a
                // ToolbarActionsView with the id toolbar; false uses GONE, so the toolbar also
                // gives up its layout space.
                Boolean isEditMode = (Boolean) v;
                ToolbarActionsView toolbar = view.findViewById(R.id.toolbar);
                toolbar.setVisibility(isEditMode.booleanValue() ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
