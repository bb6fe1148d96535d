/*
 * Forwards a tap on its view to the owning RadioFragment as the shared RetryAction instance, so
 * retrying goes through the same dispatchAction path as other player commands.
 */
package app.browse;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final RadioFragment fragment;

    public RetryClickListener(RadioFragment radioFragment) {
        this.fragment = radioFragment;
    }

    @Override
    public final void onClick(View view) {
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.Companion;
        radioFragment.dispatchAction(PlayerAction.RetryAction.INSTANCE);
    }
}
