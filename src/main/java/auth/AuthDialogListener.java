/*
 * Adapts AuthDialog callbacks to the provider's ResultListener and carries the request key of the
 * current auth flow. On success it reads the returned values: a "directive" of "1" turns the
 * directive setting on, and an isUserNew flag under either key spelling is passed with the key to
 * onResult. Cancel and dismiss go to onDismiss with an analytics cancel event when the listener is
 * dismissible and the provider's promptOnCancel is set. Otherwise cancel falls back to an error
 * and dismiss to onCancel.
 */
package auth;

import android.os.Bundle;

import externalauth.AuthDialog.AuthDialogCallback;
import externalauth.ExternalAuthProvider;

import app.core.locator.AppContainer;

import kotlin.text.StringsKt;

import tp.Intrinsics;

public final class AuthDialogListener implements AuthDialogCallback {
    public final ExternalAuthProvider.ResultListener callback;
    public final String key;
    public final BaseAuthProvider provider;

    public AuthDialogListener(ExternalAuthProvider.ResultListener resultListener, String key, BaseAuthProvider baseAuthProvider) {
        this.callback = resultListener;
        this.key = key;
        this.provider = baseAuthProvider;
    }

    @Override
    public final void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.callback.onError(message);
    }

    @Override
    public final void onCancel() {
        // Only the "library" provider turns a cancel into onDismiss. Every other case reports an
        // error with an empty message.
        if (Intrinsics.areEqual(provider.id, "library") && callback instanceof ExternalAuthProvider.DismissibleListener && provider.promptOnCancel) {
            AppContainer.getInstance().getAnalytics().logCancel();
            ((ExternalAuthProvider.DismissibleListener) callback).onDismiss();
        } else {
            callback.onError("");
        }
    }

    @Override
    public final void onDismiss() {
        ExternalAuthProvider.ResultListener resultListener = callback;
        // Unlike onCancel, this check ignores the provider id. When the listener is neither
        // dismissible nor cancellable, the dismissal is not reported at all.
        if (resultListener instanceof ExternalAuthProvider.DismissibleListener && provider.promptOnCancel) {
            AppContainer.getInstance().getAnalytics().logCancel();
            ((ExternalAuthProvider.DismissibleListener) callback).onDismiss();
        } else if (resultListener instanceof ExternalAuthProvider.CancellableListener) {
            ((ExternalAuthProvider.CancellableListener) resultListener).onCancel();
        }
    }

    @Override
    public final void onSuccess(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "values");
        if (Intrinsics.areEqual(params.getString("directive", ""), "1")) {
            AppContainer.getInstance()
                    .getSettings()
                    .setDirectiveEnabled(true);
        }

        // The comparison ignores case, so "true" or "TRUE" under either key also counts, while
        // missing keys default to "False" and give false.
        boolean isUserNew = StringsKt.equals(params.getString("isUserNew", "False"), "True", true)
                || StringsKt.equals(params.getString("IsUserNew", "False"), "True", true);
        callback.onResult(key, isUserNew);
    }
}
