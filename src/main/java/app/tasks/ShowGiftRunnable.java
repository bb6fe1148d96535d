package app.tasks;

import android.view.View;

import norriria.ui.GiftedIssueFragment;

/** Posted once the gift campaign is known (kind 4): progress ends and the gift is allocated. */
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
        view.loadGiftsOnce();
    }
}
