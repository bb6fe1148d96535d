/*
 * Runs one of two newspaper view updates: kind 0 invalidates the pages, and any other kind
 * refreshes the page slider state.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperRunnable implements Runnable {
    public final int kind;
    public final NewspaperView view;

    public NewspaperRunnable(NewspaperView newspaperView, int i) {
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
                NewspaperView newspaperView = this.view;
                // The sliders refresh only while the view is not finishing, a document is loaded
                // and the top slider exists. The bottom slider is optional and is refreshed only
                // when present.
                if (!newspaperView.isFinishing() && newspaperView.document != null && newspaperView.pageSlider != null) {
                    newspaperView.pageSlider.refreshPageState();
                    if (newspaperView.bottomPageSlider != null) {
                        newspaperView.bottomPageSlider.refreshPageState();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
