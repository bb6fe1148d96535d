/*
 * Shows the create-account dialog, wires its callbacks and closes it with a result that the
 * calling screen can read. `bindContent` builds the header and the field map from the bundled
 * registration config. It also copies three launch flags into the presenter and starts a
 * `RegistrationCollector` on the presenter's state. `updateMainActivity` uses those flags to
 * decide whether to just finish, refresh first, or jump to a landing tab. The presenter factory is
 * set in `onAttach`, which must run before `viewModel` is first read.
 */
package app.registration2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.GravityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.accounts.ui.FormValidator
import kl.RegistrationField as FieldConfig
import app.core.locator.AppContainer
import app.flow.ui.BaseDialogBindingFragment
import app.navigation2.AppNavigator
import app.account.EmailConsentFragment
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.accounts.databinding.CreateAccountBinding
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import config.Config
import logging.Logger
import org.w3c.dom.Element
import resources.identifierOf
import kl.RegistrationFieldSet
import kotlinx.coroutines.flow.filterIsInstance

class RegistrationFragment : BaseDialogBindingFragment<CreateAccountBinding>(), EmailConsentFragment.ContinueListener {
    /**
     * Set in `onAttach`. The lazy `viewModel` delegate reads it on first access, so any earlier
     * access would fail.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel: RegistrationPresenter by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelProvider }
    )

    /**
     * Maps a view id to its field settings. It is recreated empty on each bind and read by the
     * collector for the email and password fields.
     */
    var fieldConfigs: SparseArray<FieldConfig>? = null
    @JvmField var validator = FormValidator()

    override fun bindContent(binding: CreateAccountBinding) {
        fieldConfigs = SparseArray()
        // When auth is off, only the view setup is skipped. The tracking, the flag copying and the
        // collector below still run.
        if (!viewModel.appConfiguration.authConfig.enabled) {
            finish()
        } else {
            viewModel.analyticsService.trackRegistrationShown()
            binding.root.run {
                val title = findViewById<TextView>(R.id.dialog_title)
                Config.styleDialogTitle(title)
                // Reads the argument directly because `isConfirmed` is only copied from the same
                // argument further down this method.
                if (viewModel.isConfirmed || arguments?.getBoolean("show_skip_button", false) == true) {
                    findViewById<TextView>(R.id.dialog_confirm).run {
                        text = resources.getText(R.string.onboarding_authorization_skip)
                        val lp = layoutParams
                        // The skip label is stretched to full width and aligned to the end only
                        // when its parent is a LinearLayout.
                        if (lp is LinearLayout.LayoutParams) {
                            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
                            layoutParams = lp
                            gravity = GravityCompat.END
                        }
                        setOnClickListener { finish() }
                    }
                }

                findViewById<ImageButton>(R.id.dialog_close)?.visibility = View.GONE
                findViewById<ImageView>(R.id.dialog_back)?.also {
                    it.setImageResource(R.drawable.ic_arrow_back_white_24dp)
                    Config.styleDialogIcon(it)
                    it.setOnClickListener { finish() }
                }

                binding.createAccountView.setListener(CreateAccountCallbacks(this@RegistrationFragment))

                // field configs from the bundled registration config
                val configs = fieldConfigs
                try {
                    // Each fieldset element is keyed by the id resource named in its `layout_id`
                    // attribute. For example, a `layout_id` of user_email resolves to
                    // `R.id.user_email`.
                    val fieldsets = RegistrationFieldSet.load(R.raw.registration_config_base)
                    for (i in 0 until fieldsets.length) {
                        val fieldset = fieldsets.item(i) as Element
                        configs?.put(
                            AppContainer.instance().context.identifierOf("id", fieldset.getAttribute("layout_id")),
                            FieldConfig(fieldset)
                        )
                    }
                } catch (e: Exception) {
                    Logger.tag("RegistrationActivity")
                    Logger.info("no extra registration config")
                    Logger.error(e)
                }

                arguments?.run {
                    // When the user is already signed in on another service, an alert naming the
                    // `preferred_service` argument appears and closes this dialog on click.
                    if (getBoolean("authorized_on_other_host", false)) {
                        showAlertDialog(
                            "",
                            getString(R.string.authorized_at, getString("preferred_service")),
                            DialogInterface.OnClickListener { _, _ -> finish() }
                        )
                    }
                }

                binding.createAccountView.findViewById<View>(R.id.user_email)?.requestFocus()
            }
        }

        viewModel.analyticsService.trackRegistrationStarted()

        // The flags are mapped as follows: `return_to_payment` to `isLoading`,
        // `navigate_to_trial_dialog` to `isSubmitting`, and `show_skip_button` to `isConfirmed`.
        // Any missing flag becomes false.
        arguments?.run {
            with(getBoolean("return_to_payment", false)) {
                viewModel.isLoading = this
            }
            with(getBoolean("navigate_to_trial_dialog", false)) {
                viewModel.isSubmitting = this
            }
            with(getBoolean("show_skip_button", false)) {
                viewModel.isConfirmed = this
            }
        }

        // Only `RegistrationState` values reach the collector, and its lifetime follows the view,
        // not the fragment.
        RegistrationCollector(viewLifecycleOwner, viewModel.state.filterIsInstance<RegistrationState>(), this).start()
    }

    /**
     * When the result is OK and `forceRefresh` is set, the dialog simply finishes without a data
     * intent. Otherwise it passes an intent to the two-argument overload. That intent carries the
     * latest service under `EXTRA_CREATED_SERVICE` only on success.
     */
    fun finishWithResult(result: Int, forceRefresh: Boolean) {
        val isSuccessful = result == Activity.RESULT_OK
        if (forceRefresh && isSuccessful) {
            finish()
        } else {
            val data = Intent()
            if (isSuccessful) {
                data.putExtra(EXTRA_CREATED_SERVICE, viewModel.serviceManager.latestService)
            }

            finishWithResult(result, data)
        }
    }

    override fun onContinue() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CreateAccountBinding = CreateAccountBinding::inflate

    /**
     * Inflated views pick up the `R.style` theme through the wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(ContextThemeWrapper(requireContext(), R.style.Theme_Pressreader))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = (ComponentAccessor.Holder.INSTANCE.get() as AppComponent).viewModelFactoryProvider.get()
    }

    /**
     * The checks run in order, and the first match wins. With `isSubmitting`, a Refresh event is
     * dispatched before finishing. With `isLoading`, it just finishes. With no `get_issues_result`
     * argument and not confirmed, an authenticated user is sent to the landing tab and anyone else
     * is cancelled. Everything else just finishes.
     */
    fun updateMainActivity(isAuthenticated: Boolean, forceRefresh: Boolean) {
        val data = arguments
        val result = data?.getParcelable<GetIssuesResponse>("get_issues_result")
        hideProgressDialog()
        showKeyboard(false, null)
        // The result code is OK for an authenticated user and CANCELED otherwise.
        with(if (isAuthenticated) Activity.RESULT_OK else Activity.RESULT_CANCELED) {
            if (viewModel.isSubmitting) {
                viewModel.dispatch(RegistrationEvent.Refresh.instance)
                finishWithResult(this, forceRefresh)
            } else if (viewModel.isLoading) {
                finishWithResult(this, forceRefresh)
            } else if (result == null && !viewModel.isConfirmed) {
                requireActivity().runOnUiThread {
                    if (isAuthenticated) navigateToLandingTab() else finishWithResult(Activity.RESULT_CANCELED, false)
                }
            } else {
                finishWithResult(this, forceRefresh)
            }
        }
    }

    fun navigateToLandingTab() {
        // The router fragment is read before `finishWithResult`, which ends this dialog.
        val mainRouterFragment = mainRouter

        finishWithResult(Activity.RESULT_OK, true)

        if (mainRouterFragment != null) {
            // The start-activity name becomes a tab index from 0 to 3, then a deep-link item. For
            // example, "Newsfeed" gives 3 and then `Newsfeed`, while an unknown name gives -1 and
            // then null.
            val isLandingTabEnabled = viewModel.userSettings.getStartActivity().run {
                when (this) {
                    "LocalStore" -> 0
                    "MyPublications" -> 1
                    "MyLibrary" -> 2
                    "Newsfeed" -> 3
                    else -> -1
                }
            }.let { tabId ->
                when (tabId) {
                    0 -> DeepLinkItem.PublicationsCatalog()
                    1 -> DeepLinkItem.MyPublications()
                    2 -> DeepLinkItem.MyLibrary()
                    3 -> DeepLinkItem.Newsfeed()
                    else -> null
                }
            }

            val landingTabKey = "landing_tab_experiment_state"
            when {
                // The newsfeed opens only when the experiment key exists in preferences and the
                // start activity is "Newsfeed". Every other case, null included, opens the main
                // screen.
                viewModel.userSettings.preferences.contains(landingTabKey) && isLandingTabEnabled is DeepLinkItem.Newsfeed -> getRouter().openNewsfeed(mainRouterFragment)
                else -> getRouter().openMainScreen(mainRouterFragment)
            }
        }

    }

    companion object Companion {
        const val EXTRA_CREATED_SERVICE = "extra_created_service"
    }

    /**
     * A fresh navigator is fetched from the app container on each call.
     */
    fun getRouter(): AppNavigator {
        return AppContainer.instance().navigator()
    }
}
