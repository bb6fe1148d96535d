/*
 * Submits the login form from the keyboard. On the Done action it checks the user-name and
 * password fields with ErrorMapper.isValid, and when both pass it asks the authorization fragment
 * to validate its fields.
 */
package app.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import databinding.AuthorizationForm;
import kotlin.jvm.internal.Intrinsics;
import validation.ErrorMapper;
import views.TextInputUtils;

public final class LoginFieldsListener implements TextView.OnEditorActionListener {
    public final AuthorizationFragment owner;

    public LoginFieldsListener(AuthorizationFragment authorizationFragment) {
        this.owner = authorizationFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AuthorizationFragment authorizationFragment = this.owner;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        AuthorizationForm authorizationForm = authorizationFragment.authorizationForm;
        // The form binding must be set before any editor action; if it is still null, the listener
        // throws an uninitialized-property error.
        if (authorizationForm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authorizationForm");
            throw null;
        }
        boolean z = false;
        boolean z2;
        // The password is read and checked only when the user name is valid; an invalid name
        // leaves z2 false.
        if (ErrorMapper.isValid(TextInputUtils.getText(authorizationForm.authorizationUserName))) {
            AuthorizationForm authorizationForm2 = authorizationFragment.authorizationForm;
            if (authorizationForm2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authorizationForm");
                throw null;
            }
            z2 = ErrorMapper.isValid(TextInputUtils.getText(authorizationForm2.authorizationPassword));
        } else {
            z2 = false;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE && z2) {
            z = true;
        }
        if (z) {
            authorizationFragment.validateFields();
        }
        // Always returns false, so the action stays unconsumed and the text view's own handling
        // still runs, even after a submit.
        return false;
    }
}
