package com.braze.ui.inappmessage;

import android.view.View;

import app.dispatch.AccountDetailsFragment;
import app.dispatch.FeedAction;

/**
 * Click on the subscription rows of the account details (kind 1): the subscription (first) of the
 * service (second) is linked to the account shown by the fragment (third).
 */
public final class LinkAccountClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public LinkAccountClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((AccountDetailsFragment) third).dispatchAction(FeedAction.LinkAccount.INSTANCE);
    }
}
