/*
 * Reacts to the downloading flag on the auto-download row. While it is true, the switch text is
 * cleared and the progress view is shown. While it is false, the switch shows its auto-download
 * label and the progress view is hidden.
 */
package app.hub2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

public final class SwitchVisibilityObserver implements Observer {
    public final SwitchCompat label;
    public final PublicationDetailsHolder holder;
    public final View container;

    public SwitchVisibilityObserver(SwitchCompat switchCompat, PublicationDetailsHolder publicationDetailsHolder, View view) {
        this.label = switchCompat;
        this.holder = publicationDetailsHolder;
        this.container = view;
    }

    @Override
    public final void onChanged(Object obj) {
        SwitchCompat switchCompat = this.label;
        RecyclerView.ViewHolder viewHolder = this.holder;
        View view = this.container;
        Boolean downloading = (Boolean) obj;
        // The value is unboxed directly, so a null Boolean would throw; the LiveData must hold
        // only non-null values.
        switchCompat.setText(downloading.booleanValue() ? null : viewHolder.itemView.getContext().getString(R.string.auto_download_new_issues));
        view.setVisibility(downloading.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
