/*
 * Builds one option's settings screen from its arguments. The view model loads the option's stored
 * state by key, and the switch shows that state and changes it. When the option has value titles,
 * a row shows the chosen title and opens a single-choice dialog of all of them.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import accounts.DialogClickListener
import app.accounts.ui.CheckedChangeDispatcher
import app.flow.ui.BaseBindingFragment
import databinding.FragmentOptionSettingsBinding

/** Settings of one option: a switch that turns it on or off and the choice of its value. */
class OptionSettingsFragment(bundle: Bundle? = null) : BaseBindingFragment<FragmentOptionSettingsBinding>(bundle) {

    private val settingsViewModel: SettingsViewModel by viewModels()

    fun getViewModel(): SettingsViewModel = settingsViewModel

    fun dispatch(action: SettingsAction) = settingsViewModel.dispatch(action)

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOptionSettingsBinding =
        FragmentOptionSettingsBinding::inflate

    override fun bindContent(binding: FragmentOptionSettingsBinding) {
        val titles = args.getIntArray(ARG_TITLES) ?: IntArray(0)
        // setOption must run before the reads below. It loads the stored switch state and clamps
        // the stored selection into the range of titles, so a stored 5 with three titles becomes
        // 2.
        settingsViewModel.setOption(args.getString(ARG_KEY, ""), titles)
        binding.toolbar.setTitle(args.getInt(ARG_TITLE))
        // This is set before the listener is attached, so filling in the stored state does not
        // dispatch a toggle.
        binding.optionSwitch.isChecked = settingsViewModel.enabled.value == true
        binding.optionSwitch.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 1))
        // With no titles there is no value to choose, and getSelectedTitle would index an empty
        // array.
        if (titles.isEmpty()) return
        binding.content.optionItem.setDescription(getString(settingsViewModel.getSelectedTitle()))
        binding.content.optionItem.setOnClickListener {
            // The dialog opens with the view model's current selection checked, and its click
            // listener carries the OPTION_CHOICE code.
            AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(titles.map { getString(it) }.toTypedArray(), settingsViewModel.selection.selected, DialogClickListener(this, OPTION_CHOICE))
                .show()
        }
    }

    companion object {
        private const val ARG_KEY = "option_key"
        private const val ARG_TITLE = "option_title"
        private const val ARG_TITLES = "option_titles"
        private const val OPTION_CHOICE = 6

        fun newInstance(key: String, title: Int, titles: IntArray): OptionSettingsFragment =
            OptionSettingsFragment(bundleOf(ARG_KEY to key, ARG_TITLE to title, ARG_TITLES to titles))
    }
}
