/*
 * Forwards a checkbox change to one of three owners picked by kind. Kind 0 sends the new state to
 * the email-consent view model as the NEWS option. Kind 1 and every other kind only tell a
 * registration view that consent changed, without passing the new state.
 */
package app.account;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

import kotlin.jvm.internal.Intrinsics;

public final class NewsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Must match the kind: an EmailConsentFragment for 0, a CreateAccountView for 1 and a
     * RequestUserInfoView otherwise, or the cast fails.
     */
    public final Object owner;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;
                EmailConsentFragment emailConsentFragment = (EmailConsentFragment) this.owner;
                Intrinsics.checkNotNullParameter(emailConsentFragment, "this$0");
                // Each toggle starts a separate settings request through updateOption.
                emailConsentFragment.getViewModel().updateOption(OptionsViewModel.Option.NEWS, z);
                return;
            case 1:
                CreateAccountView createAccountView = (CreateAccountView) this.owner;
                int createAccountInit = CreateAccountView.classInit;
                createAccountView.onConsentChanged();
                return;
            default:
                RequestUserInfoView requestUserInfoView = (RequestUserInfoView) this.owner;
                int requestInfoInit = RequestUserInfoView.classInit;
                requestUserInfoView.onConsentChanged();
                return;
        }
    }

    public NewsCheckListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }
}
