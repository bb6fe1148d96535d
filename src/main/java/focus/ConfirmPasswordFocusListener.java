/*
 * Compares the two password fields of the change-password view when focus leaves, showing a
 * mismatch error on the confirmation or clearing it.
 */
package focus;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** When the confirmation loses focus, it is flagged if it differs from the new password. */
public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public ConfirmPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View field, boolean hasFocus) {
        if (hasFocus) return;
        String password = view.newPassword.getEditText().getText().toString();
        String confirmation = view.confirmPassword.getEditText().getText().toString();
        // The comparison is exact and untrimmed, so trailing spaces count as a mismatch; a null
        // error removes any earlier message.
        view.confirmPassword.setError(password.equals(confirmation) ? null : view.getString(R.string.error_passwords_not_match));
    }
}
