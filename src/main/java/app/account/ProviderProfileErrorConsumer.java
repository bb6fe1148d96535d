package app.account;

import app.dispatch.AccountEffect;
import app.dispatch.AccountViewModel;
import externalauth.ExternalAuthProvider;

/**
 * The subscription profile of a linked sign-in provider could not be loaded: the failure is logged
 * and the unlink pop-up opens without it, as it does for a provider that names no profile.
 */
public final class ProviderProfileErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final AccountViewModel viewModel;
    public final ExternalAuthProvider provider;
    public final int kind;

    public ProviderProfileErrorConsumer(AccountViewModel viewModel, ExternalAuthProvider provider, int kind) {
        this.viewModel = viewModel;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a.d(error);
        viewModel.sendEffect(new AccountEffect.ShowUnlinkSocialPopUp(provider));
    }
}
