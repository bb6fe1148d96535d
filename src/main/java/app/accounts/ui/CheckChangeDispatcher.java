package app.accounts.ui;

import android.widget.CompoundButton;

import app.dispatch.AccountDetailsFragment;
import app.dispatch.FeedAction;

/** The "offers and promotions" e-mail switch of the account details (kind 1, the only one): the new value goes to the view model. */
public final class CheckChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final AccountDetailsFragment fragment;
    public final int kind;

    public CheckChangeDispatcher(AccountDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.dispatchAction(new FeedAction.ToggleEmailLink(isChecked));
    }
}
