/*
 * Shows a validation error on a text field, choosing where the message appears from the field's
 * parent chain.
 */
package app.accounts.ui;

import android.view.ViewParent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

public final class InputErrorPresenter {
    /**
     * Показывает ошибку в обёртке поля (TextInputLayout или LabeledEditTextLayout), а без неё — в самом поле.
     */
    public final void showError(EditText text, String error) {
        ViewParent parent = text.getParent();
        // A direct TextInputLayout parent shows the error itself; error display is switched on
        // before the text is set.
        if (parent instanceof TextInputLayout) {
            ((TextInputLayout) text.getParent()).setErrorEnabled(true);
            ((TextInputLayout) text.getParent()).setError(error);
        } else if (parent.getParent() != null && parent.getParent() instanceof LabeledEditTextLayout) {
            ((LabeledEditTextLayout) parent.getParent()).setError(error);
        } else {
            // Reached when neither a TextInputLayout parent nor a LabeledEditTextLayout
            // grandparent is found, so the field shows its own error.
            text.setError(error);
        }
    }
}
