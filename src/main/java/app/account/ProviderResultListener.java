/*
 * Handles the outcome of authorizing the device through an external provider. The connected flag,
 * fragment, provider and service are captured when the listener is built, and onResult works from
 * those. A failure only hides the progress dialog. A success either records a registration for the
 * provider (when already connected) or asks the view model to connect the provider with the
 * captured service. It then hides progress and finishes the fragment.
 */
package app.account;

import android.app.Activity;
import app.auth.DeviceAuthorizer;

import com.evsanor.pressreader.android.core.Service;

import externalauth.ExternalAuthProvider;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderResultListener implements DeviceAuthorizer.ResultListener {
    public final boolean connected;
    public final AuthorizationFragment owner;
    public final ExternalAuthProvider provider;
    public final Service service;

    public ProviderResultListener(boolean connected, AuthorizationFragment authorizationFragment, ExternalAuthProvider externalAuthProvider, Service service) {
        this.connected = connected;
        this.owner = authorizationFragment;
        this.provider = externalAuthProvider;
        this.service = service;
    }

    @Override // app.auth.DeviceAuthorizer.ResultListener
    public final void onResult(boolean success, Service resultService) {
        boolean connected = this.connected;
        AuthorizationFragment authorizationFragment = this.owner;
        ExternalAuthProvider externalAuthProvider = this.provider;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        Intrinsics.checkNotNullParameter(externalAuthProvider, "$provider");
        // On failure the fragment stays open and no result is set; only the progress dialog is
        // dismissed.
        if (!success) {
            authorizationFragment.hideProgressDialog();
            return;
        }
        // The captured flag picks the branch. Connected records the provider id through the
        // analytics service, and not connected starts a connection through the view model.
        if (connected) {
            AuthorizationFragment.Companion companion = AuthorizationFragment.INSTANCE;
            AuthViewModel viewModel = authorizationFragment.getViewModel();
            String id = externalAuthProvider.getId();
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(id, "providerId");
            viewModel.analyticsService.trackRegistration(id);
        } else if (!connected) {
            AuthorizationFragment.Companion companion2 = AuthorizationFragment.INSTANCE;
            // The connection uses the service captured at construction.
            authorizationFragment.getViewModel().connect(externalAuthProvider.getId(), service);
        }
        // Both branches end the same way. Progress is hidden, and the fragment finishes with
        // Activity.RESULT_OK plus the prior connected state.
        authorizationFragment.hideProgressDialog();
        authorizationFragment.finishWithResult(Activity.RESULT_OK, connected);
    }
}
