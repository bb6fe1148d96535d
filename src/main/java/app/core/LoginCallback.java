/*
 * Receives the outcome of an external sign-in for an OrderHelper. Cancel and success both clear
 * the presenter's cached library profile and call refresh, while an error is shown in a dialog.
 */
package app.core;

import android.text.TextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import externalauth.ExternalAuthProvider;

public final class LoginCallback implements ExternalAuthProvider.CancellableListener {

    public final OrderHelper presenter;
    public final String username;

    public LoginCallback(OrderHelper presenter, String username) {
        this.presenter = presenter;
        this.username = username;
    }

    @Override
    public final void onCancel() {
        presenter.state.libraryProfile = null;

        presenter.refresh();
    }

    @Override
    public final void onError(String message) {
        // Nothing is shown once the activity is finishing; a null or empty message falls back to
        // the generic authorization error text.
        if (!presenter.activity.isFinishing()) {
            if (TextUtils.isEmpty(message)) {
                message = presenter.activity.getString(R.string.error_user_authorization);
            }

            presenter.resultHandler.createDialog(
                    presenter.activity, presenter.activity.getString(R.string.error_dialog_title),
                    message).show();
        }
    }

    @Override
    public final void onResult(String token, boolean isSubscribed) {
        // The login is tracked only when this call yields a non-null Service; the profile is
        // cleared and the presenter refreshed either way.
        final Service person = android.support.v4.media.session.d_2.d();
        if (person != null) {
            presenter.tracker.trackLogin(username, person);
        }

        presenter.state.libraryProfile = null;
        presenter.refresh();
    }
}
