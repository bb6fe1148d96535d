package app.dispatch;

import android.content.DialogInterface;

/** The Yes button of the cancel-bundle dialog: asks the account screen to cancel that bundle. */
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final AccountDetailsFragment fragment;
    public final int bundleId;

    public DialogButtonClickListener(AccountDetailsFragment fragment, int bundleId) {
        this.fragment = fragment;
        this.bundleId = bundleId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dispatchAction(new FeedAction.CancelBundle(bundleId));
    }
}
