/*
 * Receives the session id and request key that BaseAuthProvider.startAuthFlow pairs up. It builds
 * the provider's authorization URL from them plus the flow settings captured in the constructor,
 * then opens the provider's sign-in UI with that URL. All fields are fixed at construction, so
 * each instance serves exactly one flow.
 */
package auth;

import android.app.Activity;

import app.books.SignInManager.AccountFlow;

import com.evsanor.pressreader.android.core.Service;

import externalauth.ExternalAuthProvider;

import kotlin.Pair;


import tp.Intrinsics;

public final class AuthResultConsumer implements io.reactivex.functions.Consumer {
    public final Activity activity;
    public final AccountFlow authType;
    public final ExternalAuthProvider.ResultListener callback;
    public final String command;
    public final boolean isAssociatingWithCurrent;
    public final BaseAuthProvider provider;
    public final Service service;

    public AuthResultConsumer(Activity activity, BaseAuthProvider authProvider, Service service, AccountFlow accountFlow, boolean isAssociatingWithCurrent, String command, ExternalAuthProvider.ResultListener resultListener) {
        this.activity = activity;
        this.provider = authProvider;
        this.service = service;
        this.authType = accountFlow;
        this.isAssociatingWithCurrent = isAssociatingWithCurrent;
        this.command = command;
        this.callback = resultListener;
    }

    @Override
    public final void accept(Object obj) {
        Activity activity = this.activity;
        BaseAuthProvider authProvider = this.provider;
        Service service = this.service;
        AccountFlow accountFlow = this.authType;
        boolean isAssociatingWithCurrent = this.isAssociatingWithCurrent;
        String command = this.command;
        ExternalAuthProvider.ResultListener resultListener = this.callback;
        // The pair's first element is used as the session id (requestId in buildAuthUrl) and the
        // second as the key, which goes both into the URL and to the dialog listener.
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(authProvider, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(accountFlow, "$authType");
        Intrinsics.checkNotNullParameter(resultListener, "$callback");
        Intrinsics.checkNotNullParameter(pair, "pair");
        String sessionId = (String) pair.getFirst();
        String key = (String) pair.getSecond();
        // If the activity is already finishing when both values arrive, nothing is shown and the
        // callback is never called, so the flow ends with no result.
        if (!activity.isFinishing()) {
            // buildAuthUrl and showAuthDialog are overridable; the "ft" provider adds a returnUrl
            // parameter and opens a browser tab instead of a dialog.
            String url = authProvider.buildAuthUrl(activity, service, sessionId, key, accountFlow, isAssociatingWithCurrent, command).toString();
            Intrinsics.checkNotNullExpressionValue(url, "createUrl(activity, serv…ount, command).toString()");
            authProvider.showAuthDialog(activity, url, key, resultListener);
        }
    }
}
