package app.events;

import app.library.LibraryItem;

/** Posted when the download state of a library item changes. */
public final class DownloadEvent {
    public final LibraryItem item;

    public DownloadEvent(LibraryItem item) {
        this.item = item;
    }
}
