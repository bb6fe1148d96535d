/*
 * Runs a deferred newspaper view action: kind 0 invalidates the pages, as NewspaperRunnable's kind
 * 0 does, and any other kind dismisses the overlay controller.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperTask implements Runnable {
    public final int kind;
    public final NewspaperView view;

    public NewspaperTask(NewspaperView newspaperView, int i) {
        this.kind = i;
        this.view = newspaperView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.invalidatePages();
                return;
            default:
                this.view.overlayController.dismiss();
                return;
        }
    }
}
