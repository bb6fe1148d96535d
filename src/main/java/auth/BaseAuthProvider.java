/*
 * Shared base for web-based external sign-in providers. startAuthFlow combines a session id and a
 * request key into a pair. AuthResultConsumer then builds the authorization URL with buildAuthUrl
 * and passes it to showAuthDialog, which opens an AuthDialog whose callbacks go to
 * AuthDialogListener. createAuthFlow and createAuthFlowWithSharing are the entry points and differ
 * only in account flow, link flag and command. requestAuth is a separate static path for providers
 * that already hold a token.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.widget.t0_2;

import app.api.ExternalAuthApi;
import app.books.SignInManager.AccountFlow;
import app.callbacks3.ActionConsumer;
import app.callbacks3.CancelHandler;
import app.callbacks5.PairFunctions;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.resources.OnlineResourceType;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import externalauth.AuthDialog;
import externalauth.ExternalAuthProvider;

import go.u_2;


import io.reactivex.disposables.Disposable;



import tp.Intrinsics;


import zd.ResponseMapper;

public abstract class BaseAuthProvider implements ExternalAuthProvider {

    public final String title;
    /**
     * Returned by getClientName.
     */
    public final String online_title;
    /**
     * AuthCancelListener and AuthDialogListener read this to decide whether a cancel or dismissal
     * reaches onDismiss. Nothing here sets it, so it starts false.
     */
    public boolean promptOnCancel;
    /**
     * Starts true; setLoggedIn overwrites it and isEnabled reports it.
     */
    public boolean enabled;
    /**
     * Sent as the "provider" query parameter. The value "library" gets its own cancel handling in
     * the listeners.
     */
    public final String id;

    public BaseAuthProvider(final String id, final String title, final String onlineTitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onlineTitle, "onboardingTitle");
        this.id = id;
        this.title = title;
        online_title = onlineTitle;
        this.enabled = true;
    }

    /**
     * Exchanges an externally obtained token for a service authorization, sending the account flow
     * by enum name. Success and error reach the callback through the two dispatchers, and the
     * returned Disposable lets the caller cancel the request.
     */
    public static final Disposable requestAuth(Service service, String id, String token, AccountFlow type, boolean associateWithCurrent, ResultListener callback) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callback, "callback");
        return ExternalAuthApi.authorizeToken(service, id, token, type.name(), associateWithCurrent)
                .subscribeOn(cp.a_2.c)
                .subscribe(new CallbackDispatcher(callback, 3),
                        new CallbackDispatcher2(callback, 2));
    }

    public Uri buildAuthUrl(
            Context context,
            Service service,
            String requestId,
            String key,
            AccountFlow authType,
            boolean mergeToCurrentUser,
            String emailToMerge) {
        Intrinsics.checkNotNullParameter(key, "key");

        // The base URL is the online view for this service and session id at the
        // ExternalAuth/RequestAuthorization path. The query then carries the provider id, request
        // key, flow and link flag.
        Uri uri = Uri.parse(OnlineResourceType.ONLINE_VIEW.buildUrl(service, requestId, "ExternalAuth/RequestAuthorization"));
        Uri.Builder builder = uri.buildUpon();

        builder.appendQueryParameter("provider", this.id);
        builder.appendQueryParameter("key", key);
        // authtype uses toString(), while requestAuth sends name(). The two agree unless the enum
        // overrides toString.
        builder.appendQueryParameter("authtype", authType.toString());
        builder.appendQueryParameter("linkToCurrentAccount", String.valueOf(mergeToCurrentUser));

        // The command parameter is added only for a non-empty value; null or "" leaves it out.
        if (!TextUtils.isEmpty(emailToMerge)) {
            builder.appendQueryParameter("command", emailToMerge);
        }

        uri = builder.build();
        Intrinsics.checkNotNullExpressionValue(uri, "builder.build()");

        return uri;
    }

    public void showAuthDialog(Activity activity, String url, String key, ResultListener callback) {
        Intrinsics.checkNotNullParameter(key, "key");
        AuthDialog dialog = new AuthDialog(activity, url, new AuthDialogListener(callback, key, this));

        // Each matching listener type sets a cancel listener. A callback of both types ends with
        // CancelHandler, because the second call replaces the first.
        if (callback instanceof DismissibleListener) {
            dialog.setOnCancelListener(new AuthCancelListener(this, callback));
        }
        if (callback instanceof CancellableListener) {
            dialog.setOnCancelListener(new CancelHandler(callback, 1));
        }

        // The dialog is given the trigger URL "CompleteProfile" and the completeProfileHandler
        // built from this provider.
        t0_2 completeProfileHandler = new t0_2(this, 5);
        dialog.triggerUrl = "CompleteProfile";
        dialog.triggerAction = completeProfileHandler;
        // Touches outside the dialog do not cancel it, so back or the dialog's own callbacks are
        // what end it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    public final Disposable startAuthFlow(final Activity activity,
            final Service service, final boolean mergeToCurrentUser,
            final AccountFlow authType, final String emailToMerge, final ResultListener callback) {

        // Two sources: the session id from AuthTask id 0 and the request key from the
        // ExternalAuth/GetRequestKey request. Their combined pair is delivered to
        // AuthResultConsumer.
        to.o_2 source1 = new to.o_2<>(new AuthTask(service, 0));
        to.r source2 = new to.r<>(new ApiRequest(service, "ExternalAuth/GetRequestKey").get(), ResponseMapper.PASS_THROUGH);
        u_2 mappedSingle = u_2.H(source1, source2, PairFunctions.SIXTH_PAIR).u(ho.a_2.a()).D(cp.a_2.c);

        AuthResultConsumer onAuthUrlConsumer = new AuthResultConsumer(activity, this, service, authType, mergeToCurrentUser, emailToMerge, callback);
        // Errors from either source go to REPORT_ERROR, which is not given the result listener, so
        // the listener is not told of them.
        ActionConsumer reportError = ActionConsumer.REPORT_ERROR;

        no.g_2 onAuthUrlObserver = new no.g_2<>(onAuthUrlConsumer, reportError);

        mappedSingle.subscribe(onAuthUrlObserver);

        // Returning the observer lets the caller dispose of the pending flow.
        return onAuthUrlObserver;
    }

    @Override
    public final Disposable createAuthFlow(Activity activity, Service service, ResultListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(service, "service");
        // The plain flow always uses the sharing type, links to the current account and sends no
        // command.
        return startAuthFlow(activity, service, true, AccountFlow.sharing, null, callback);
    }

    @Override
    public Disposable createAuthFlowWithSharing(Activity activity, Service service, boolean mergeToCurrentUser, String emailToMerge, ResultListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(service, "service");
        // This path uses the signup type and passes on the caller's link flag and command.
        return startAuthFlow(activity, service, mergeToCurrentUser, AccountFlow.signup, emailToMerge, callback);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setLoggedIn(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Empty here; the "ft" subclass overrides it to handle the browser's reply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final String getClientName() {
        return online_title;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
