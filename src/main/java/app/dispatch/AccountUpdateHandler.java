/*
 * Handles a fragment result that arrives as a request key and a bundle. When the bundle's
 * "account_update_value" flag is true, the owning account details fragment is sent a refresh
 * action; otherwise nothing happens. It returns Unit either way.
 */
package app.dispatch;

import android.os.BaseBundle;
import android.os.Bundle;

public final class AccountUpdateHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final AccountDetailsFragment owner;

    @Override
    public final Object invoke(Object requestKey, Object result) {
        String key = (String) requestKey;
        BaseBundle bundle = (Bundle) result;
        tp.i_2.f(key, "<anonymous parameter 0>");
        tp.i_2.f(bundle, "bundle");
        // A missing key reads as false, so only an explicit true triggers the refresh.
        if (bundle.getBoolean("account_update_value", false)) {
            AccountDetailsFragment owner = this.owner;
            FeedAction.Refresh refresh = FeedAction.Refresh.INSTANCE;
            AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
            owner.dispatchAction(refresh);
        }
        return kotlin.Unit.INSTANCE;
    }

    public AccountUpdateHandler(AccountDetailsFragment owner) {
        super(2);
        this.owner = owner;
    }
}
