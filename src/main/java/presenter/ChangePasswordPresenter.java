/*
 * Submits the change-password form as one Completable. When the view requires an e-mail, the
 * e-mail update runs first and the password change only after it. The confirm button stays
 * disabled while the request runs. Success calls the view listener's onSave, and any failure shows
 * a generic server-error dialog.
 */
package presenter;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import android.text.TextUtils;

import app.api.AccountRequests;
import au.com.pacificmags.digital.diabeticliving.R;

/** Sends the change-password form: a required e-mail first, then the password; closes the view on success. */
public final class ChangePasswordPresenter {
    public final ChangePasswordView view;
    public final Service service;
    public final UserInfo userInfo;

    public ChangePasswordPresenter(ChangePasswordView view, Service service, UserInfo userInfo) {
        this.view = view;
        this.service = service;
        this.userInfo = userInfo;
    }

    public void onChangePassword(String currentPassword, String newPassword, String email) {
        // An empty current password is sent as null.
        io.reactivex.Completable request = AccountRequests.changePassword(service, TextUtils.isEmpty(currentPassword) ? null : currentPassword, newPassword);
        if (view.emailRequired) {
            UserInfo info = new UserInfo(null, null, email, null, null, null);
            // andThen starts the password change only after updateEmail completes, so a failed
            // e-mail update skips the password change and goes straight to the error handler.
            request = AccountRequests.updateEmail(service, info).andThen(request);
        }
        // Disabling the button stops a second tap from sending the request twice; both callbacks
        // enable it again.
        view.confirmButton.setEnabled(false);
        request.subscribeOn(cp.a_2.c).observeOn(ho.a_2.a()).subscribe(() -> {
            view.confirmButton.setEnabled(true);
            if (view.listener != null) view.listener.onSave();
        }, error -> {
            view.confirmButton.setEnabled(true);
            new AlertDialog.Builder(view.getContext()).setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.error_contacting_server).setPositiveButton(R.string.btn_ok, null).show();
        });
    }
}
