/*
 * Reacts to a checkbox change according to the type code given at construction. Code 0 copies the
 * new state onto both checkboxes of a RequestUserInfoView. Any other code wraps the state in a
 * SwitchToggled settings action and passes it to an OptionSettingsFragment.
 */
package app.accounts.ui;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

import settings.SettingsAction;
import settings.OptionSettingsFragment;

/**
 * Обработчик смены отметки: действие выбирается по типу, переданному в конструктор.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (type) {
            case 0:
                {
                    // Обе отметки держатся в одном состоянии
                    BaseUserInfoView view = (RequestUserInfoView) this.target;
                    // If the changed button is one of these two, it already holds this state, and
                    // CompoundButton.setChecked fires no listener for an unchanged state, so the
                    // update does not loop back.
                    view.primaryCheckBox.setChecked(isChecked);
                    view.secondaryCheckBox.setChecked(isChecked);
                    return;
                }
            default:
                {
                    OptionSettingsFragment fragment = (OptionSettingsFragment) this.target;
                    // The action carries only the new state; the button itself is not passed on.
                    fragment.dispatch(new SettingsAction.SwitchToggled(isChecked));
                    return;
                }
        }
    }

    public CheckedChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
