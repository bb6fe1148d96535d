/*
 * Handles a popup menu for one external auth provider on the account details fragment. The chosen
 * item becomes a login or logout action carrying the provider's id.
 */
package app.dispatch;

import android.view.MenuItem;
import android.widget.PopupMenu;

import externalauth.ExternalAuthProvider;

public final class PopupMenuHandler implements PopupMenu.OnMenuItemClickListener {
    public final AccountDetailsFragment owner;
    public final ExternalAuthProvider provider;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AccountDetailsFragment owner = this.owner;
        ExternalAuthProvider provider = this.provider;
        AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
        tp.i_2.f(owner, "this$0");
        tp.i_2.f(provider, "$provider");
        int itemId = item.getItemId();
        // Item id 1 dispatches Login and id 2 dispatches Logout. Any other id dispatches nothing
        // but still returns true, so the click is reported as handled.
        if (itemId != 1) {
            if (itemId == 2) {
                owner.dispatchAction(new FeedAction.Logout(provider.getId()));
            }
        } else {
            owner.dispatchAction(new FeedAction.Login(provider.getId()));
        }
        return true;
    }

    public PopupMenuHandler(AccountDetailsFragment owner, ExternalAuthProvider provider) {
        this.owner = owner;
        this.provider = provider;
    }
}
