/*
 * A library cell showing its title at the top and a download progress bar at the bottom. Refresh
 * reads the bound group item's book each time and maps its flags to one progress status, so the
 * view redraws only when refresh is called.
 */
package app.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.library.LibraryItem;
import app.library.MyLibraryGroupItem;

/** The cell of one library item: its title and where its download stands. */
public class ThumbnailView extends FrameLayout {
    /**
     * Assigning this field redraws nothing until refresh runs.
     */
    public MyLibraryGroupItem myLibraryGroupItem;
    public final TextView titleView;
    public final NewspaperDownloadProgress progressView;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        progressView = new NewspaperDownloadProgress(context, null);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public MyLibraryGroupItem getMyLibraryGroupItem() {
        return myLibraryGroupItem;
    }

    /** Shows the item's current title and download state again. */
    public void refresh() {
        // With no group item or no book, the title is cleared, the status is None and the progress
        // is 0.
        LibraryItem item = myLibraryGroupItem != null ? myLibraryGroupItem.book : null;
        titleView.setText(item != null ? item.getTitle() : null);
        NewspaperDownloadProgress.Status status;
        // The checks run in priority order, so an item both downloading and stopped shows
        // Downloading. An error outranks everything else.
        if (item == null) {
            status = NewspaperDownloadProgress.Status.None;
        } else if (item.hasError) {
            status = NewspaperDownloadProgress.Status.Error;
        } else if (item.isReady()) {
            status = NewspaperDownloadProgress.Status.Ready;
        } else if (item.isDownloading()) {
            status = NewspaperDownloadProgress.Status.Downloading;
        } else if (item.stopped) {
            status = NewspaperDownloadProgress.Status.Stopped;
        } else {
            // An item matching none of the earlier states shows Cloud if it is in the cloud, and
            // None otherwise.
            status = item.isInCloud() ? NewspaperDownloadProgress.Status.Cloud : NewspaperDownloadProgress.Status.None;
        }
        // The progress value is passed along whatever the status is.
        progressView.setState(status, item != null ? item.getProgress() : 0);
    }
}
