/*
 * Cancel listener for the auth dialog. When the provider's id is "library" and its promptOnCancel
 * flag is set, it logs a cancel event through the app analytics and calls onDismiss on the result
 * listener. For any other provider, cancelling does nothing here.
 */
package auth;

import android.content.DialogInterface;

import app.core.locator.AppContainer;

import externalauth.ExternalAuthProvider;

import tp.Intrinsics;

public final class AuthCancelListener implements DialogInterface.OnCancelListener {
    public final BaseAuthProvider provider;
    public final ExternalAuthProvider.ResultListener callback;

    public AuthCancelListener(BaseAuthProvider authProvider, ExternalAuthProvider.ResultListener resultListener) {
        this.provider = authProvider;
        this.callback = resultListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseAuthProvider authProvider = this.provider;
        ExternalAuthProvider.ResultListener resultListener = this.callback;
        Intrinsics.checkNotNullParameter(authProvider, "this$0");
        Intrinsics.checkNotNullParameter(resultListener, "$callback");
        // The cast expects a DismissibleListener. BaseAuthProvider.showAuthDialog registers this
        // class only when the callback is one.
        if (Intrinsics.areEqual(authProvider.id, "library") && authProvider.promptOnCancel) {
            AppContainer.getInstance().getAnalytics().logCancel();
            ((ExternalAuthProvider.DismissibleListener) resultListener).onDismiss();
        }
    }
}
