package library;

import java.util.concurrent.atomic.AtomicReference;

import app.downloads.DownloadRequest;
import app.downloads.HttpClient;
import app.library.LibraryItem;

/** Fetches the mastheads of a library item (white for dark backgrounds, colour for light), each once. */
public final class LibraryDownloadHandler {
    public final LibraryItem item;
    public final HttpClient downloader;
    public final AtomicReference<DownloadRequest> whiteRequest = new AtomicReference<>();
    public final AtomicReference<DownloadRequest> colorRequest = new AtomicReference<>();

    public LibraryDownloadHandler(LibraryItem item, HttpClient downloader) {
        this.item = item;
        this.downloader = downloader;
    }
}
