/*
 * Receives the outcome of an external sign-in made from the account details fragment. An error
 * shows an alert with only the error title, and the message itself is not shown. A result
 * refreshes the fragment's feed.
 */
package app.dispatch;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;
import externalauth.ExternalAuthProvider;

public final class AuthCallback implements ExternalAuthProvider.ResultListener {
    public final AccountDetailsFragment owner;

    @Override
    public final void onError(String message) {
        tp.i_2.f(message, "message");
        owner.showAlertDialog(owner.getString(R.string.error_dialog_title), null, null);
    }

    @Override
    public final void onResult(String authKey, boolean isNewSubscription) {
        tp.i_2.f(authKey, "authKey");
        AccountDetailsFragment owner = this.owner;
        FeedAction.Refresh refresh = FeedAction.Refresh.INSTANCE;
        AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
        owner.dispatchAction(refresh);
        // The refresh is dispatched whether or not the subscription is new. Only a new
        // subscription also opens the subscriptions screen through the fragment's dialog router.
        if (isNewSubscription) {
            AppContainer.getInstance().getNavigator().openSubscriptions(
                    owner.getDialogRouter());
        }
    }

    public AuthCallback(AccountDetailsFragment owner) {
        this.owner = owner;
    }
}
