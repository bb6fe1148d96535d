/*
 * Hosts the settings screen, made of a toolbar plus child fragments. On layouts without a menu
 * pane it shows one all-in-one settings fragment; otherwise a menu fragment sits beside a
 * container whose content openSection swaps by section id. bindContent rebuilds the shared
 * menuSectionIds from the subscription, trial, reading-access and debug flags on the view model.
 * That view model is created lazily from a factory assigned in onAttach, so onAttach must run
 * before viewModel is first read. Back presses, permission results and activity results go to the
 * child content or the hotspot manager, and onDestroyView removes the child fragments before the
 * view is torn down.
 */
package app.settings3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.autotranslate.AutoTranslateSettingsFragment
import config.Config
import app.core.locator.AppContainer
import app.di5.AppComponent
import app.di5.ComponentAccess
import app.flow.ui.BaseBindingFragment
import app.navigation2.ButtonTracker
import app.settings4.SettingsFragment.SettingsRefreshable
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.databinding.PrSettingsBinding
import com.evsanor.pressreader.android.view.NavigationBarButton

class SettingsFragment(
    bundle: Bundle? = null,
) : BaseBindingFragment<PrSettingsBinding>(bundle),
    SettingsMenuFragment.Listener,
    SettingsRefreshable {

    /**
     * Because the list lives in the companion, every instance of this fragment shares it; the
     * default holds ids 1 to 5 with no debug entry.
     */
    companion object {
        // Menu section ids as used by openSection: 1 general, 2 reading, 3 hotspots,
        // 4 information, 5 for publishers, 6 debug.
        var menuSectionIds: IntArray = intArrayOf(
            1,
            2,
            3,
            4,
            5
        )


    }


    /**
     * Applies the toolbar visibility and the debug flag from arguments, makes the navigation icon
     * close the screen, then recomputes menuSectionIds.
     */
    override fun bindContent(binding: PrSettingsBinding) {
        setupToolbar()

        instanceId

        // Only a true argument changes the setting; a false or missing flag leaves an earlier
        // enabled debug setting as it is.
        val debugEnabled = args.getBoolean("debug_enabled", false)
        if (debugEnabled)
            viewModel.settings.isDebugEnabled = debugEnabled

        setupToolbar()

        binding.toolbar.setNavigationOnClickListener { finish() }

        val hasReadingAccess = viewModel.settings.hasReadingAccess()

        // The rules apply in order: the no-subscription rule first, then the subscribed/trial rule
        // may overwrite it, and then debug appends 6. Example: subscriptions unavailable, reading
        // access, not subscribed, debug on gives [1,2,4,5], then [1,2,4,5,6]. If neither flag rule
        // matches, the previous value stays, whether that is the default or one from an earlier
        // bind.
        run {
            if (!viewModel.settings.isSubscriptionAvailable) {
                if (hasReadingAccess)
                    // With subscriptions unavailable, section 3 is dropped, and section 4 is kept
                    // only with reading access.
                    menuSectionIds = IntArray(size = 4, init = { index ->
                        when (index) {
                            0 -> 1
                            1 -> 2
                            2 -> 4
                            3 -> 5
                            else -> throw IndexOutOfBoundsException()
                        }
                    })
                else
                    menuSectionIds =
                        IntArray(size = 3, init = { index ->
                            when (index) {
                                0 -> 1
                                1 -> 2
                                2 -> 5
                                else -> throw IndexOutOfBoundsException()
                            }
                        })
            }

            // Subscribed or trial users also lose section 5, leaving [1,2,4] or just [1,2].
            if (viewModel.settings.isSubscribed || viewModel.settings.isTrialActive) {
                if (hasReadingAccess)
                    menuSectionIds =
                        IntArray(size = 3, init = { index ->
                            when (index) {
                                0 -> 1
                                1 -> 2
                                2 -> 4
                                else -> throw IndexOutOfBoundsException()
                            }
                        })
                else
                    menuSectionIds =
                        IntArray(size = 2, init = { index ->
                            when (index) {
                                0 -> 1
                                1 -> 2
                                else -> throw IndexOutOfBoundsException()
                            }
                        })
            }


            if (viewModel.settings.isDebugEnabled) {
                // Only the last element is checked, so repeated binds never append 6 twice. copyOf
                // pads the new slot with 0, which the next line replaces.
                if (menuSectionIds[menuSectionIds.lastIndex] != 6) {
                    val newSectionIds = menuSectionIds.copyOf(menuSectionIds.size + 1)
                    newSectionIds[newSectionIds.lastIndex] = 6
                    menuSectionIds = newSectionIds
                }
            }
        }
    }

    /**
     * The toolbar is hidden only when the "hideToolbar" argument is true.
     */
    private fun setupToolbar() {
        binding.toolbar.visibility =
            if (args.getBoolean("hideToolbar", false)) View.GONE else View.VISIBLE
    }


    /**
     * The viewModels delegate reads this factory on first access, so it must be assigned in
     * onAttach before then.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModel: SectionPresenter by viewModels(
        factoryProducer = { viewModelProvider },
    )


    /**
     * Returns true only when the auto-translate screen fills the container in the activity's
     * fragment manager. It then pops that screen and restores the main title and empty navigation
     * icon that showAutoTranslateSettings replaced; otherwise the caller handles back.
     */
    override fun handleBack(): Boolean {
        val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
        if (fragmentManager.findFragmentById(R.id.settings_fragment_container) is AutoTranslateSettingsFragment) {
            fragmentManager.popBackStack()
            binding.toolbar.apply {
                setTitle(getString(R.string.main_settings))
                this.navigationIcon = null
            }
            return true
        }
        return false
    }

    /**
     * The named back-stack entry is what handleBack's popBackStack removes, bringing back the
     * previous container content.
     */
    override fun showAutoTranslateSettings() {
        val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
        fragmentManager.beginTransaction().apply {
            replace(
                R.id.settings_fragment_container,
                AutoTranslateSettingsFragment().apply { arguments = null }
            )
            addToBackStack("AutoTranslateSettingsFragment")
            commit()
        }

        // The toolbar title and back arrow change only when auto-translate is enabled in Config.
        if (Config.isAutoTranslateEnabled) {
            binding.toolbar.apply {
                setTitle(getString(R.string.pref_auto_translate_title))
                setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            }
        }

    }

    /**
     * Request codes 22001 and 22002 both run the hotspot manager's pending action; other codes get
     * only the superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val hotspotsAndZonesManager = AppContainer.get().hotspotManager()
        when (requestCode) {
            22001, 22002 -> hotspotsAndZonesManager.runPendingAction()
        }
    }

    /**
     * Obtains the view-model factory from the global component, which is cast to AppComponent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        viewModelProvider = (ComponentAccess.Holder.INSTANCE.get() as AppComponent).viewModelFactory.get()
    }

    /**
     * Removes both child fragments before the view is destroyed. commitAllowingStateLoss lets this
     * commit even after state was saved, and executePendingTransactions makes the removal happen
     * now rather than later.
     */
    override fun onDestroyView() {
        val childFragmentManager = childFragmentManager


        val settingsFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menuFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_menu)


        if (settingsFragment != null
            || menuFragment != null
        ) {

            childFragmentManager.beginTransaction().apply {

                if (settingsFragment != null) remove(settingsFragment)
                if (menuFragment != null) remove(menuFragment)

                commitAllowingStateLoss()
            }

            childFragmentManager.executePendingTransactions()


        }

        super.onDestroyView()
    }

    /**
     * The home/up item closes the screen; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the last child fragment receives the result, and only if it is a settings4
     * SettingsFragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val lastFragment =
            childFragmentManager.fragments.lastOrNull()
        if (lastFragment is app.settings4.SettingsFragment) {
            lastFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Tracks a settings visit only when the activity has a navigation bar holding a button whose
     * name is the SETTINGS destination, compared by identity. Each child is cast to
     * NavigationBarButton.
     */
    override fun onResume() {
        super.onResume()
        val buttonTracker = AppContainer.get().buttonTracker()
        val navigationBar: ViewGroup? = requireActivity().findViewById(
            R.id.navigation_bar
        )
        var buttonFound = false
        if (navigationBar != null) {
            for (i in 0 until navigationBar.childCount) {
                val child = navigationBar.getChildAt(i)
                if ((child as NavigationBarButton).buttonName
                    === ButtonTracker.HomeDestination.SETTINGS
                ) {
                    buttonFound = true
                    break
                }
            }
        }
        if (!buttonFound) {
            return
        }
        buttonTracker.track(this, ButtonTracker.HomeDestination.SETTINGS)
    }

    /**
     * If a child is already visible, only the menu listener is reattached. Otherwise the layout
     * decides: without a menu container, one All-mode fragment is added on the back stack; with
     * one, the menu and the content are placed together without a back-stack entry.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val childFragmentManager = childFragmentManager

        val currentFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_container)

        val menuFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_menu)

        val isCurrentFragmentVisible =
            (currentFragment != null && currentFragment.isVisible) || (menuFragment != null && menuFragment.isVisible)

        if (!isCurrentFragmentVisible) {
            if (view.findViewById<View?>(R.id.settings_fragment_menu) == null) {
                //No Menu Bar
                childFragmentManager.beginTransaction().apply {
                    val settingsFragment =
                        app.settings4.SettingsFragment.factory.create(
                            mode = app.settings4.SettingsFragment.SettingsMode.All
                        )
                    settingsFragment.setTargetBaseFragment(this@SettingsFragment)

                    replace(R.id.settings_fragment_container, settingsFragment)
                    addToBackStack(null)
                    commit()
                }
            } else {
                // Has Menu Bar
                childFragmentManager.beginTransaction().apply {
                    // open_section is 1-based and selectedIndex is 0-based, so the default 1
                    // selects index 0. The content pane still starts in All mode whatever section
                    // is selected.
                    val openSection = args.getInt("open_section", 1)
                    val menuFragment = SettingsMenuFragment().apply {
                        this.selectedIndex = openSection - 1
                        this.listener = this@SettingsFragment
                    }
                    replace(R.id.settings_fragment_menu, menuFragment)
                    replace(
                        R.id.settings_fragment_container,
                        app.settings4.SettingsFragment.factory.create(
                            mode = app.settings4.SettingsFragment.SettingsMode.All
                        )
                    )

                    commit()
                }
            }
        } else {
            (childFragmentManager.findFragmentById(R.id.settings_fragment_menu) as? SettingsMenuFragment)?.listener =
                this@SettingsFragment
        }
    }

    /**
     * Maps ids 1 to 6 to settings modes, for example 3 to HotSpot, and only Reading gets this
     * fragment as its target. An unknown id gives null, so nothing is replaced, but the id is
     * still saved to the arguments that onViewCreated reads for the menu selection.
     */
    override fun openSection(section: Int) {

        val settingsFragment = when (section) {

            1 -> app.settings4.SettingsFragment.factory.create(
                mode = app.settings4.SettingsFragment.SettingsMode.General
            )
            2 -> app.settings4.SettingsFragment.factory.create(
                mode = app.settings4.SettingsFragment.SettingsMode.Reading
            ).apply { setTargetBaseFragment(this@SettingsFragment) }

            3 -> app.settings4.SettingsFragment.factory.create(
                mode = app.settings4.SettingsFragment.SettingsMode.HotSpot
            )
            4 -> app.settings4.SettingsFragment.factory.create(
                mode = app.settings4.SettingsFragment.SettingsMode.Information
            )
            5 -> app.settings4.SettingsFragment.factory.create(
                mode = app.settings4.SettingsFragment.SettingsMode.ForPublisher
            )
            6 -> app.settings4.SettingsFragment.factory.create(
                mode = app.settings4.SettingsFragment.SettingsMode.Debug
            )
            else -> null
        }
        args.putInt("open_section", section)
        if (settingsFragment != null) {


            // Drops the top child back-stack entry, such as the one onViewCreated adds in the
            // no-menu layout, then swaps the content without adding a new entry.
            childFragmentManager.popBackStack()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.settings_fragment_container, settingsFragment)
                commitAllowingStateLoss()
            }

        }

    }

    /**
     * Supplies the generated binding inflater that the base fragment uses to build the view.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PrSettingsBinding =
        { inflater, container, attach ->
            PrSettingsBinding.inflate(inflater, container, attach)
        }
}
