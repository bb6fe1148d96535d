/*
 * Runs a length check on a ChangePasswordView's new-password field each time focus leaves it. The
 * check sets that field's error text or clears it, reading the message from the view's string
 * resources.
 */
package inputs;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** When the new password loses focus, one shorter than 6 characters is flagged (mode 1). */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;
    public final int mode;

    public PasswordFocusListener(ChangePasswordView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View field, boolean hasFocus) {
        // Gaining focus changes nothing, so an error already shown stays while the user edits.
        if (hasFocus) return;
        // Counts chars of the current text: "abc12" has 5 and gets the error, "abc123" has 6 and
        // clears it.
        boolean tooShort = view.newPassword.getEditText().getText().toString().length() < 6;
        view.newPassword.setError(tooShort ? view.getString(R.string.error_password_short) : null);
    }
}
