/*
 * Shows the settings section named by the mode argument, or all sections, through a
 * SettingsBinding: the appearance block holds the theme row, and the content block holds the
 * service and storage rows. The view model comes from viewModels through a factory that onAttach
 * takes from the app component, so the view model cannot be read before attach. Choices made in
 * the dialogs go to listener objects, which receive this fragment and a choice code. The storage
 * row's description is read again from the view model's data directory after each refresh.
 */
package app.settings4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.adapters.StorageOptionsAdapter
import app.callbacks3.ConfirmClickListener
import app.core.ClickHandler
import app.core.OptionDialogClickListener
import app.core.locator.AppContainer
import app.di5.AppComponent
import app.di5.ComponentAccess
import app.flow.ui.BaseBindingFragment
import au.com.pacificmags.digital.diabeticliving.R
import databinding.SettingsBinding

/** One section of the settings (or all of them): the theme, the service the app uses and where data is kept. */
class SettingsFragment(bundle: Bundle? = null) : BaseBindingFragment<SettingsBinding>(bundle) {

    /**
     * The order of these constants matters, because SettingsMenuFragment turns section ids into
     * titles by indexing values().
     */
    enum class SettingsMode { All, General, Reading, HotSpot, Information, ForPublisher, Debug }

    /** The settings container, told when a section wants the auto-translate settings shown. */
    interface SettingsRefreshable {
        fun showAutoTranslateSettings()
    }

    class SettingsFragmentFactory {
        /**
         * The mode is stored by name and read back with valueOf, so a name that no longer matches
         * a constant makes valueOf throw.
         */
        fun create(mode: SettingsMode): SettingsFragment = SettingsFragment(bundleOf(ARG_MODE to mode.name))
    }

    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val settingsViewModel: SettingsViewModel by viewModels(factoryProducer = { viewModelProvider })

    fun getViewModel(): SettingsViewModel = settingsViewModel

    /**
     * Without the argument, the mode is All and every section is shown.
     */
    private val mode: SettingsMode
        get() = SettingsMode.valueOf(args.getString(ARG_MODE, SettingsMode.All.name))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before settingsViewModel is first read, because the factoryProducer reads
        // this lateinit field.
        viewModelProvider = (ComponentAccess.Holder.INSTANCE.get() as AppComponent).viewModelFactory.get()
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding = SettingsBinding::inflate

    override fun bindContent(binding: SettingsBinding) {
        // All shows both blocks, Reading shows only the appearance block and General shows only
        // the content block; HotSpot, Information, ForPublisher and Debug hide both.
        val showGeneral = mode == SettingsMode.All || mode == SettingsMode.General
        val showReading = mode == SettingsMode.All || mode == SettingsMode.Reading
        binding.appearance.root.visibility = if (showReading) android.view.View.VISIBLE else android.view.View.GONE
        binding.content.root.visibility = if (showGeneral) android.view.View.VISIBLE else android.view.View.GONE

        val userSettings = getViewModel().userSettings
        binding.appearance.themeRow.name.text = "Theme"
        binding.appearance.themeRow.setDescription(userSettings.getThemeDescription())
        binding.appearance.themeRow.setOnClickListener {
            // The current theme mode is checked when the dialog opens, and the pick goes to
            // ConfirmClickListener tagged THEME_CHOICE.
            AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(userSettings.getThemeLabels(), userSettings.getThemeMode(), ConfirmClickListener(this, THEME_CHOICE))
                .show()
        }

        // The names are read once at binding, and the same array feeds both the dialog and
        // ClickHandler, so both use the service list as it was at that moment.
        val services = AppContainer.getInstance().getServiceRepository().getServices().map { it.getName() }.toTypedArray()
        binding.content.serviceItem.name.setText(R.string.account_service_name)
        // With no fallback service, the description is set to null.
        binding.content.serviceItem.setDescription(AppContainer.getInstance().getServiceRepository().getFallbackService()?.getName())
        binding.content.serviceItem.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.authorization_select_service)
                .setItems(services, ClickHandler(services, this, SERVICE_CHOICE))
                .show()
        }

        binding.content.storageItem.name.setText(R.string.data_storage_path)
        updateStoragePathDescription()
        binding.content.storageItem.setOnClickListener { askStoragePath() }
    }

    /** Offers the app's own folder and the external files folders; moving data is confirmed first. */
    private fun askStoragePath() {
        val adapter = StorageOptionsAdapter(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.data_storage_path)
            .setAdapter(adapter, OptionDialogClickListener(adapter, this, 2))
            .show()
    }

    fun updateStoragePathDescription() {
        binding.content.storageItem.setDescription(getViewModel().getDataDirectory().path)
    }

    fun refreshStorage() {
        // The view model refreshes first, so that the description shows the new data directory.
        getViewModel().refreshStorage()
        updateStoragePathDescription()
    }

    companion object {
        private const val ARG_MODE = "settings_mode"
        private const val THEME_CHOICE = 8
        private const val SERVICE_CHOICE = 5

        @JvmField
        val factory = SettingsFragmentFactory()
    }
}
