/*
 * Handles the result of an Auth0 credentials request made for a LoginFragment. On failure the
 * fragment is finished. On success a progress dialog is shown and the credential string is sent to
 * ExternalAuthApi.authorizeToken as a "signup" with provider "auth0". The dialog and the fragment
 * then go to the callbacks that receive the request's outcome.
 */
package app.auth2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.auth0.android.Auth0Exception;
import com.auth0.android.result.Credentials;

import app.api.ExternalAuthApi;
import app.article.actions.MultiCallback;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher;
import app.publications.hub.DispatchFunction;

import go.u_2;

public final class AuthCallback implements s3.a_2 {

    public final LoginFragment fragment;

    @Override
    public final void b(Auth0Exception error) {
        fragment.finish();
    }

    @Override
    public final void onSuccess(Object result) {
        Credentials credentials = (Credentials) result;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        View progressView = new ProgressBar(fragment.getActivity());
        // Converts 16 dp to pixels, so a density of 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * config.Config.density);
        progressView.setPadding(padding, padding, padding, padding);
        Dialog dialog = builder.setView(progressView).create();
        dialog.show();
        String token = credentials.a();
        io.a_2 subscriptions = fragment.getSubscription();
        // peekInstance() never creates the container, so AppContainer must already exist or this
        // line throws NullPointerException.
        u_2 request = ExternalAuthApi.authorizeToken(AppContainer.peekInstance().getServiceManager().getFallbackService(), "auth0", token, "signup", false).u(ho.a_2.a());
        u_2 mapped = request.o(new DispatchFunction(fragment, 6));
        // The subscription is added to the fragment's container. The dialog goes to both the
        // success and the error callback, and nothing in this method dismisses it.
        subscriptions.b(mapped.B(new MultiCallback(dialog, fragment, 1),
                new CallbackDispatcher(dialog, 20)));
    }

    public AuthCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

}
