/*
 * Runs one of two follow-up actions on a newspaper view: kind 0 hides its loading indicator, and
 * any other kind updates its controls.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperActionRunnable implements Runnable {
    public final int kind;
    public final NewspaperView view;

    public NewspaperActionRunnable(NewspaperView newspaperView, int i) {
        this.kind = i;
        this.view = newspaperView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.loadingIndicator.setVisible(false);
                return;
            default:
                this.view.updateControls();
                return;
        }
    }
}
