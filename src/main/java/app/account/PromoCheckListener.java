/*
 * Forwards a checkbox change to one of three owners picked by kind. Kind 0 sends the new state to
 * the email-consent view model as the PROMO option. Kind 1 copies the state onto two boxes of a
 * registration view. Any other kind only tells a request-info view that consent changed.
 */
package app.account;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

import kotlin.jvm.internal.Intrinsics;

public final class PromoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;
                EmailConsentFragment emailConsentFragment = (EmailConsentFragment) this.owner;
                Intrinsics.checkNotNullParameter(emailConsentFragment, "this$0");
                emailConsentFragment.getViewModel().updateOption(OptionsViewModel.Option.PROMO, z);
                return;
            case 1:
                CreateAccountView createAccountView = (CreateAccountView) this.owner;
                // setChecked notifies each box's own change listener only when its state actually
                // changes, so setting both boxes here can run their handlers in turn.
                createAccountView.consentCheckBox.setChecked(z);
                createAccountView.newsletterCheckBox.setChecked(z);
                return;
            default:
                RequestUserInfoView requestUserInfoView = (RequestUserInfoView) this.owner;
                int requestInfoInit = RequestUserInfoView.classInit;
                requestUserInfoView.onConsentChanged();
                return;
        }
    }

    public PromoCheckListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }
}
