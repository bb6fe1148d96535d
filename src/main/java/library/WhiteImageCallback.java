package library;

import app.downloads.DownloadRequest;

/** Ends the white masthead download: a failed one may be asked again, a stored one redraws the item. */
public final class WhiteImageCallback implements DownloadRequest.Callback {
    public final LibraryDownloadHandler handler;

    public WhiteImageCallback(LibraryDownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompleted(DownloadRequest request, boolean success) {
        if (success) {
            handler.item.update();
        } else {
            handler.whiteRequest.compareAndSet(request, null);
        }
    }
}
