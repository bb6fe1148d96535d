/*
 * Item-click listener that hands each list click to its ListPopupDialog, passing along the
 * caller's listener so that the dialog can dismiss itself and then call that listener with the
 * item's key as the id.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class ListItemClickForwarder implements AdapterView.OnItemClickListener {
    public final AdapterView.OnItemClickListener listener;
    public final ListPopupDialog owner;

    public ListItemClickForwarder(ListPopupDialog listPopupDialog, AdapterView.OnItemClickListener onItemClickListener) {
        this.owner = listPopupDialog;
        this.listener = onItemClickListener;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.owner.handleItemClick(adapterView, view, i, j, this.listener);
    }
}
