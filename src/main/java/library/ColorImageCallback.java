package library;

import app.downloads.DownloadRequest;

/** Ends the colour masthead download (kind 1): a failed one may be asked again, a stored one redraws the item. */
public final class ColorImageCallback implements DownloadRequest.Callback {
    public final LibraryDownloadHandler handler;
    public final int kind;

    public ColorImageCallback(LibraryDownloadHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onCompleted(DownloadRequest request, boolean success) {
        if (success) {
            handler.item.update();
        } else {
            handler.colorRequest.compareAndSet(request, null);
        }
    }
}
