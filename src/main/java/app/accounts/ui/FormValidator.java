package app.accounts.ui;

import android.view.ViewParent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** Shows a form field's error next to it, on its text-input layout when it has one; null clears it. */
public final class FormValidator {
    public void setError(EditText input, CharSequence error) {
        ViewParent parent = input.getParent();
        while (parent != null && !(parent instanceof TextInputLayout)) parent = parent.getParent();
        if (parent != null) {
            TextInputLayout layout = (TextInputLayout) parent;
            layout.setErrorEnabled(error != null);
            layout.setError(error);
        } else {
            input.setError(error);
        }
    }
}
