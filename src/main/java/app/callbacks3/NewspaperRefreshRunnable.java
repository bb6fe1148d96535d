/*
 * Refreshes a newspaper view: kind 0 redraws the pages view in place, and any other kind reloads
 * the whole view.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperRefreshRunnable implements Runnable {
    public final int kind;
    public final NewspaperView view;

    public NewspaperRefreshRunnable(NewspaperView newspaperView, int i) {
        this.kind = i;
        this.view = newspaperView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Animation, selection and zoom are reset before refresh(true), so the redraw starts
            // from the default view state.
            case 0:
                this.view.pagesView.stopAnimation();
                this.view.pagesView.clearSelection();
                this.view.pagesView.resetZoom();
                this.view.pagesView.refresh(true);
                return;
            default:
                this.view.reload(null, true, true, true);
                return;
        }
    }
}
