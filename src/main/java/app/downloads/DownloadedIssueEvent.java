package app.downloads;

import app.library.LibraryItem;

/** Posted when an issue of my library has finished downloading. */
public final class DownloadedIssueEvent {
    public final LibraryItem item;

    public DownloadedIssueEvent(LibraryItem item) {
        this.item = item;
    }
}
