/*
 * Reacts to the auto-translation switch on the settings screen by saving its new state and making
 * the pair controls match it.
 */
package app.autotranslate;

import android.widget.CompoundButton;

import com.evsanor.pressreader.android.settings.databinding.FragmentAutoTranslateSettingsBinding;

import tp.i_2;

public final class AutoTranslationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoTranslateSettingsFragment fragment;

    public AutoTranslationSwitchListener(AutoTranslateSettingsFragment autoTranslateSettingsFragment) {
        this.fragment = autoTranslateSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AutoTranslateSettingsFragment autoTranslateSettingsFragment = this.fragment;
        int position = AutoTranslateSettingsFragment.DEFAULT_POSITION;
        i_2.f(autoTranslateSettingsFragment, "this$0");
        // apply() queues the preference write asynchronously instead of blocking the UI thread as
        // commit() would.
        autoTranslateSettingsFragment.getViewModel().repository.pairStore.preferences.edit().putBoolean("auto_translation_in_settings", isChecked).apply();
        FragmentAutoTranslateSettingsBinding binding = this.fragment.getBinding();
        // The options container and add button follow the switch, so they are enabled only while
        // it is checked.
        binding.optionsContainer.setEnabled(isChecked);
        binding.addButton.setEnabled(isChecked);
    }
}
