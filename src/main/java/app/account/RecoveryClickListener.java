/*
 * Handles the two buttons of the password recovery form inside the authorization dialog. Action 0
 * validates the typed user name and, when it is present, starts a recovery request through a
 * ConnectionErrorDialog whose success and error listeners report back to the fragment. An empty
 * name instead shows an inline error and focuses the field. Any other action ends the dialog
 * through finishWithResult.
 */
package app.account;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.textfield.TextInputLayout;

import databinding.LoginFormBinding;
import app.core.ConnectionErrorDialog;
import app.util.ErrorMapper;
import app.payment.options.EventRelay;
import app.dispatch2.DispatchingAction;
import utils.FormUtils;

public final class RecoveryClickListener implements View.OnClickListener {
    public final AuthorizationFragment fragment;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AuthorizationFragment authorizationFragment = this.fragment;
                // The user name is read from the recovery field, not the login field; the two only
                // match when the form was prefilled.
                String userName = FormUtils.getText(authorizationFragment.getBinding().authorizationRecovery.recoveryUserName);
                if (ErrorMapper.isNotEmpty(userName)) {
                    TextInputLayout recoveryUserName = authorizationFragment.getBinding().authorizationRecovery.recoveryUserName;
                    // An enabled error with a null message clears any earlier empty-name error
                    // while keeping the error area's space.
                    recoveryUserName.setErrorEnabled(true);
                    recoveryUserName.setError(null);
                    ConnectionErrorDialog connectionDialog = new ConnectionErrorDialog(authorizationFragment.getActivity());
                    // The success listener carries the typed user name, so the fragment gets the
                    // exact value that was sent.
                    connectionDialog.loadedListener = new DispatchingAction(authorizationFragment, userName, 3);
                    connectionDialog.errorListener = new EventRelay(authorizationFragment, 4);
                    // Both listeners are assigned before retry(), so the result of the attempt
                    // reaches the fragment.
                    connectionDialog.retry();
                } else {
                    TextInputLayout recoveryUserName = authorizationFragment.getBinding().authorizationRecovery.recoveryUserName;
                    String error = view.getContext().getString(R.string.error_empty_username);
                    recoveryUserName.setErrorEnabled(true);
                    recoveryUserName.setError(error);
                    // Focus goes back to the field so the user can type the missing name at once.
                    authorizationFragment.getBinding().authorizationRecovery.recoveryUserName.requestFocus();
                }
                return;
            }
            default: {
                AuthorizationFragment authorizationFragment = this.fragment;
                // Any other action ends the dialog via finishWithResult with the fixed arguments 2
                // and false.
                authorizationFragment.finishWithResult(2, false);
                return;
            }
        }
    }

    public RecoveryClickListener(AuthorizationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
