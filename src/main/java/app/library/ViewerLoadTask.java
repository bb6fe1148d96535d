/*
 * Opens an issue through its IssueLoader. When offline-ready mode is on, it first adjusts the
 * matching library item's download. An item needing sync is reset and downloaded again; any other
 * item is reset and the issue is opened as not offline.
 */
package app.library;

import app.core.Features;
import app.library.LibraryItem;

public final class ViewerLoadTask implements Runnable {
    public final IssueLoader opener;
    public final boolean forceReload;

    @Override
    public final void run() {
        IssueLoader opener = this.opener;
        boolean forceReload = this.forceReload;
        boolean isOffline = opener.isOffline;
        if (Features.isOfflineReady()) {
            LibraryItem item = opener.repositoryProvider.get().findItem(opener.issueId, opener.issueDate);
            if (item != null) {
                if (item.needsSync) {
                    item.resetDownload();
                    item.startDownload();
                } else {
                    isOffline = false;
                    item.resetDownload();
                }
            }
        }
        // Without offline-ready mode or a matching item, the loader's own isOffline flag is passed
        // on unchanged.
        opener.openIssue(opener.host, opener.purchaseListener, forceReload, isOffline, opener.activeFetcher.state);
    }

    public ViewerLoadTask(IssueLoader opener, boolean forceReload) {
        this.opener = opener;
        this.forceReload = forceReload;
    }
}
