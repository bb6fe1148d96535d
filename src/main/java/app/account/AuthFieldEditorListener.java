/*
 * Turns the keyboard's Done action in a text field into a password-recovery request. When the
 * field in the stored layout holds text, that text is sent to the authorization fragment's view
 * model as a RecoverPassword action.
 */
package app.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;
import views.TextInputUtils;

public final class AuthFieldEditorListener implements TextView.OnEditorActionListener {
    public final TextInputLayout inputLayout;
    public final AuthorizationFragment owner;

    public AuthFieldEditorListener(TextInputLayout textInputLayout, AuthorizationFragment authorizationFragment) {
        this.inputLayout = textInputLayout;
        this.owner = authorizationFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        TextInputLayout textInputLayout = this.inputLayout;
        AuthorizationFragment authorizationFragment = this.owner;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(textInputLayout, "$this_apply");
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        // Only the length is checked, so text made only of spaces still counts as filled. Any
        // other IME action, or Done on an empty field, does nothing.
        if (actionId == EditorInfo.IME_ACTION_DONE && (TextInputUtils.getText(textInputLayout).length() > 0 ? 1 : 0) != 0) {
            String text = TextInputUtils.getText(textInputLayout);
            authorizationFragment.getViewModel().dispatch(new AuthAction.RecoverPassword(text));
        }
        // Returning false leaves the action unconsumed, so the text view still runs its own
        // default handling.
        return false;
    }
}
