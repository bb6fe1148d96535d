/*
 * Binds one Publication to a PublicationCell. It sets the cell's description, starts a thumbnail
 * load, installs a click handler and shows the selection state. The selectionListener plays two
 * roles: it is handed to the ThumbnailLoader as the callback that performs image requests, and it
 * answers whether a publication is selected.
 */
package app.onboarding;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.dispatch.ViewClickHandler;
import app.model.newspaper.Publication;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public class PublicationCellSelector {

    public ThumbnailLoader imageLoader;
    /**
     * If this is null, cells show as unselected and thumbnail requests are never issued, because
     * the loader has no callback.
     */
    public SelectionListener selectionListener;

    public PublicationCellSelector() {
        imageLoader = new ThumbnailLoader();
    }

    public interface SelectionListener extends ThumbnailLoader.ThumbnailCallback {

        void onPublicationPicked(Publication p1);

        boolean isSelected(Publication p1);
    }

    public void bind(@NonNull PublicationCell cell, @NonNull Publication value) {
        // The thumbnail is requested by the publication's cid and issue date only.
        NewspaperInfo info = new NewspaperInfo();
        info.cid = value.cid;
        info.date = value.issueDate;
        // This is set on every bind, so the loader always uses whatever listener is current.
        imageLoader.callback = selectionListener;
        cell.image.setContentDescription(value.title);
        // This runs only if the cell still shows this publication when the image arrives, because
        // ThumbnailCompletion checks the view tag first.
        imageLoader.loadThumbnail(cell.image, info, bitmap -> {
            cell.image.setImageBitmap(bitmap);
            return Unit.INSTANCE;
        });
        cell.setOnClickListener(new ViewClickHandler(this, value, cell, 1));
        updateSelection(cell, value);
    }

    public final void updateSelection(@NonNull PublicationCell cell, @NonNull Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "publication");
        // A cell is selected only when a listener exists and reports the publication as selected.
        cell.setSelected(selectionListener != null && selectionListener.isSelected(publication));
    }
}
