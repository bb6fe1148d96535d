/*
 * Builds the auto-translation settings screen from the view model's repository: one switch for
 * auto-translation, one checkbox for the translation prompt, and one removable row for each stored
 * language pair. onAttach must run first, because it sets the factory that the lazily created view
 * model needs. Clicks are sent back to this fragment through listener objects that each carry a
 * numeric action code. When the "translation_open" argument is true, the root fits system windows
 * and a toolbar with a navigation click is shown.
 */
package app.autotranslate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.account.ClickDispatcher
import app.account.MultiActionClickListener
import app.di5.AppComponent
import app.di5.ComponentAccess
import app.flow.ui.BaseBindingFragment
import app.util.ErrorMapper
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.settings.databinding.FragmentAutoTranslateSettingsBinding
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView
import java.util.Locale

class AutoTranslateSettingsFragment :
    BaseBindingFragment<FragmentAutoTranslateSettingsBinding>() {

    /**
     * If there are no arguments or the key is missing, this is false, so the toolbar stays hidden
     * and fitsSystemWindows is off.
     */
    private val translationOpen by lazy { arguments?.getBoolean("translation_open") ?: false }

    /**
     * This is set in onAttach, and reading viewModel before then fails because this lateinit
     * property is still unset.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel by viewModels<AutoTranslationViewModel> { viewModelProvider }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAutoTranslateSettingsBinding {
        return FragmentAutoTranslateSettingsBinding::inflate
    }

    override fun bindContent(binding: FragmentAutoTranslateSettingsBinding) = binding.run {
        root.fitsSystemWindows = translationOpen

        // This value is read once when the view is bound, and it also decides below whether the
        // prompt controls start disabled.
        val isSettingEnabled = viewModel.repository.isAutoTranslationEnabled()
        // The checked state is set before the listener is attached, so this first assignment does
        // not trigger the listener.
        autoTranslateCheckBox.isChecked = isSettingEnabled
        autoTranslateCheckBox.setOnCheckedChangeListener(
            AutoTranslationSwitchListener(
                this@AutoTranslateSettingsFragment
            )
        )

        // This defaults to true when the preference has never been written, so the prompt option
        // starts checked.
        autoTranslatePromptCheckBox.isChecked =
            viewModel.repository.repository.preferences.getBoolean("can_offer_auto_translation", true)
        autoTranslatePromptCheckBox.setOnCheckedChangeListener(
            ToggleListener(
                this@AutoTranslateSettingsFragment,
                0
            )
        )

        // When auto-translation is off at bind time, the prompt text and checkbox are greyed out,
        // and nothing in this method enables them again.
        if (!isSettingEnabled) {
            autoTranslatePromptTextView.isEnabled = false
            autoTranslatePromptCheckBox.isEnabled = false
        }

        disclaimerTextView.setOnClickListener(ClickListener(this@AutoTranslateSettingsFragment, 0))

        // Each pair gets its own row view and its own DeletePairDialog, which is given the
        // container and that row.
        viewModel.repository.repository.getTranslationPairs().forEach {
            val item = AutoTranslationPairSettingsView(requireContext())

            item.layoutParams = ConstraintLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )

            val dialog = DeletePairDialog(
                this@AutoTranslateSettingsFragment,
                optionsContainer,
                item
            )

            val fromLanguageCode = it.fromLanguage
            // This gives the language's display name in the default locale, for example "fr"
            // becomes "French" on an English device.
            val fromLanguage = Locale(fromLanguageCode).displayName
            val toLanguageCode = it.toLanguage
            val toLanguage = Locale(toLanguageCode).displayName

            item.translation.text = ErrorMapper.changeColor(
                item.context,
                item.context.getString(
                    R.string.pref_auto_translate_from_to_option,
                    fromLanguage,
                    toLanguage
                ),
                R.color.colorOnSecondary
            )

            // The row's remove button passes the dialog and this pair to the listener, with action
            // code 14.
            item.removeItem.setOnClickListener(
                MultiActionClickListener(dialog, it, 14)
            )

            optionsContainer.addView(item)
        }

        if (translationOpen) {
            toolbar.isVisible = true
            toolbar.setNavigationOnClickListener(
                ClickDispatcher(
                    this@AutoTranslateSettingsFragment,
                    27
                )
            )
        }
    }

    /**
     * The factory comes from the global component holder, and the cast requires that holder to
     * hold an AppComponent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentAccess.Holder.INSTANCE.get() as AppComponent).viewModelFactory.get().let {
            viewModelProvider = it
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
