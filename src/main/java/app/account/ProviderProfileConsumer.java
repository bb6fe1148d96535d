package app.account;

import com.google.gson.JsonObject;

import app.dispatch.AccountEffect;
import app.dispatch.AccountViewModel;
import externalauth.ExternalAuthProvider;
import json.JsonHelper;

/**
 * The subscription profile of a linked sign-in provider arrived: the pop-up offers to manage the
 * account at the profile's page ("params"."url"), under the profile's title when it has one.
 */
public final class ProviderProfileConsumer implements io.reactivex.functions.Consumer<JsonObject> {
    public final AccountViewModel viewModel;
    public final ExternalAuthProvider provider;
    public final int kind;

    public ProviderProfileConsumer(AccountViewModel viewModel, ExternalAuthProvider provider, int kind) {
        this.viewModel = viewModel;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void accept(JsonObject profile) {
        JsonObject params = profile.getAsJsonObject("params");
        String url = params != null ? JsonHelper.getString(params, null, new String[]{"url"}) : null;
        viewModel.sendEffect(new AccountEffect.ShowLinkSocialPopUp(provider, JsonHelper.getString(profile, null, new String[]{"title"}), url));
    }
}
