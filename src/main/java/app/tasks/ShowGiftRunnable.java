package app.tasks;

import android.view.View;

import norriria.ui.GiftedIssueFragment;

/** Posted once the gift campaign's loader is made (kind 4): progress ends and Open, which allocates the gift, is enabled. */
public final class ShowGiftRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShowGiftRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        GiftedIssueFragment view = (GiftedIssueFragment) target;
        view.progressView.setVisibility(View.GONE);
        view.openButton.setEnabled(true);
        view.openButton.setAlpha(1f);
    }
}
