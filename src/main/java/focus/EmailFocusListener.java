/*
 * Validates the new e-mail field of the change-password view on focus loss, setting or clearing
 * its error.
 */
package focus;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** When the e-mail field loses focus, an empty e-mail is flagged at once. */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public EmailFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View field, boolean hasFocus) {
        if (hasFocus) return;
        // Whitespace-only input counts as empty; a nonempty e-mail clears any error, with no
        // format check here.
        boolean empty = view.newEmail.getEditText().getText().toString().trim().isEmpty();
        view.newEmail.setError(empty ? view.getString(R.string.error_empty_email) : null);
    }
}
