package app.onboarding;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.core.Publication;

import kotlin.jvm.internal.Intrinsics;

/**
 * Marks publication cells as selected according to the selection listener.
 */
public class PublicationCellSelector {

    public ThumbnailLoader imageLoader;
    public SelectionListener selectionListener;

    public PublicationCellSelector() {
        imageLoader = new ThumbnailLoader();
    }

    public interface SelectionListener extends ThumbnailLoader.ThumbnailCallback {

        void onPublicationPicked(Publication p1);

        boolean isSelected(Publication p1);
    }

    public void bind(@NonNull PublicationCell cell, @NonNull Publication value) {
        throw null;
    }

    public final void updateSelection(@NonNull PublicationCell cell, @NonNull Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "publication");
        // With no listener set, every cell shows as unselected.
        cell.setSelected(selectionListener != null && selectionListener.isSelected(publication));
    }
}
