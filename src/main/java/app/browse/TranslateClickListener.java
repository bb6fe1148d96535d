/*
 * Forwards a tap on its view to the owning RadioFragment as the shared TranslateAction instance,
 * the same action SendTranslateCommand dispatches.
 */
package app.browse;

import android.view.View;

public final class TranslateClickListener implements View.OnClickListener {
    public final RadioFragment fragment;

    public TranslateClickListener(RadioFragment radioFragment) {
        this.fragment = radioFragment;
    }

    @Override
    public final void onClick(View view) {
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.Companion;
        radioFragment.dispatchAction(PlayerAction.TranslateAction.INSTANCE);
    }
}
