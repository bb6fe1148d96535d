/*
 * Reacts to an authentication dialog opened from the account details fragment. Success refreshes
 * the fragment's feed, an error shows its message in a long toast, and cancel or dismiss do
 * nothing.
 */
package app.dispatch;

import android.os.Bundle;
import android.widget.Toast;

import externalauth.AuthDialog;

public final class LoginCallback implements AuthDialog.AuthDialogCallback {
    public final AccountDetailsFragment owner;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(String message) {
        Toast.makeText(owner.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(Bundle data) {
        AccountDetailsFragment owner = this.owner;
        FeedAction.Refresh refresh = FeedAction.Refresh.INSTANCE;
        AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
        // The success bundle is not read; only the refresh is sent.
        owner.dispatchAction(refresh);
    }

    @Override
    public final void onDismiss() {
    }

    public LoginCallback(AccountDetailsFragment owner) {
        this.owner = owner;
    }
}
