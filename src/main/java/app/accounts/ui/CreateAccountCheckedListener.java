/*
 * Re-runs validation of the registration form each time a checkbox flips, passing on neither the
 * button nor its new state.
 */
package app.accounts.ui;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

/**
 * Перепроверяет форму регистрации при смене отметки.
 */
public final class CreateAccountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateAccountView view;

    public CreateAccountCheckedListener(CreateAccountView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CreateAccountView view = this.view;
        view.validateForm();
    }
}
