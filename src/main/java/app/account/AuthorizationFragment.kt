/*
 * Runs a sign-in dialog whose view flipper holds an onboarding page with social provider buttons,
 * an email and password form, and a password recovery page. bindContent copies the fragment
 * arguments into AuthViewModel, starts collectors for auth state and provider events in the view
 * lifecycle scope, and wires the toolbar, buttons and texts. Social sign-in goes through
 * startAuthorization, and form sign-in goes through validateFields; both end in finishWithResult.
 * finishWithResult opens a follow-up screen, reports a result to the parent fragment or host
 * activity, or closes the dialog. The skipped flag and removeFirstPage keep the flipper's pages
 * and the toolbar buttons in step.
 */
package app.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import au.com.pacificmags.digital.diabeticliving.R
import app.auth.DeviceAuthorizer
import app.flow.ui.BaseDialogBindingFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import databinding.AuthorizationForm
import databinding.AuthorizationOnboardingBinding
import databinding.AuthorizationRecoveryBinding
import databinding.LoginFormBinding
import app.onboarding.AccountsComponent
import app.onboarding.AccountsComponentImpl
import app.core.ConnectionErrorDialog
import app.core.ContentLoader
import app.core.NotificationHelper
import auth.DefaultAuthProvider
import extensions.hide
import extensions.isTablet
import extensions.show
import externalauth.ExternalAuthProvider
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.core.locator.AppContainer
import app.navigation2.ActivityResultListener
import app.navigation2.AppNavigator
import app.navigation2.FragmentRouter
import app.util.ErrorMapper as StringUtils
import toolbar.DialogToolbarBinding
import utils.FormUtils
import widget.ClickableLinkMovementMethod

/**
 * A dialog fragment that hosts every sign-in page. It is also the continue listener of
 * EmailConsentFragment, so finishing the consent step ends this dialog with RESULT_OK.
 */
@Suppress("PrivatePropertyName")
class AuthorizationFragment : BaseDialogBindingFragment<LoginFormBinding>(), EmailConsentFragment.ContinueListener {
    /**
     * Set in onAttach from the accounts component. The viewModel delegate reads it lazily, so
     * viewModel must not be touched before onAttach.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel: AuthViewModel by viewModels { viewModelProvider }

    /**
     * Set in onAttach. It builds the error dialog shown when an external provider reports a
     * failure.
     */
    lateinit var userNotification: NotificationHelper
    lateinit var authController: DeviceAuthorizer
    /**
     * Assigned in bindContent. setAuthorizationLoading, validateFields and configureImeAction all
     * read it, so they must not run before bindContent.
     */
    lateinit var authorizationForm: AuthorizationForm
    /**
     * Becomes true the first time removeFirstPage drops flipper page 0. showOnboardingPage and the
     * toolbar skip button both read it.
     */
    var skipped: Boolean = false

    /**
     * Key under which onSaveInstanceState stores the id of the flipper page currently shown.
     */
    val restoreViewStateKey = "Restore_View_State_Key"
    /**
     * Request code passed to openRegistration when the default provider is chosen in sign-up mode.
     */
    val dialogRequestCode = 2099

    /**
     * Forwards DeviceAuthorizer progress callbacks to this fragment's progress dialog. It is
     * attached to the authorizer created after an external provider returns a key.
     */
    class AuthorizationProgressListener(private val fragment: AuthorizationFragment) : DeviceAuthorizer.ProgressListener {
        override fun show() = fragment.showProgressDialog(null)
        override fun hide() = fragment.hideProgressDialog()
    }

    /**
     * The binding comes from AuthorizationBindingInflater below, which inflates
     * authorization_social and checks that its required views exist.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoginFormBinding = AuthorizationBindingInflater

    /**
     * Clones the inflater with a theme wrapper, so every view of the dialog is inflated with
     * R.style.Theme_Pressreader whatever the host's theme is.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.Theme_Pressreader)
        return inflater.cloneInContext(contextThemeWrapper)
    }

    /**
     * Passing true disables the three inputs and both buttons, clears the sign-in label and shows
     * the progress bar in its place. Passing false reverses each of these steps; the error
     * listener in validateFields does this when a login attempt fails.
     */
    fun setAuthorizationLoading(loading: Boolean) {
        val enabled = !loading
        authorizationForm.authorizationUserName.isEnabled = enabled
        authorizationForm.authorizationPassword.isEnabled = enabled
        authorizationForm.authorizationClientName.isEnabled = enabled
        if (loading) {
            authorizationForm.authorizationBtnAuthorize.text = ""
            authorizationForm.authorizationBtnAuthorize.isEnabled = false
            authorizationForm.authorizationBtnSignup.isEnabled = false
            authorizationForm.authorizationProgressbar.show()
        } else {
            authorizationForm.authorizationBtnAuthorize.setText(R.string.sing_in)
            authorizationForm.authorizationBtnAuthorize.isEnabled = true
            authorizationForm.authorizationBtnSignup.isEnabled = true
            authorizationForm.authorizationProgressbar.hide()
        }
    }

    /**
     * The order here matters: authorizationForm is built first, because the listeners and prefills
     * further down read it. The arguments are then copied into the view model before the toolbar
     * logic checks skipToEmailLogin and hasCustomServer.
     */
    override fun bindContent(viewBinding: LoginFormBinding) {
        val rootView = viewBinding.root
        FormUtils.hideKeyboardOnTouch(rootView)
        viewModel.analyticsService.trackSignInOpened()

        // The sign-in form is part of the dialog's root layout; every view of it is required
        val formRoot: View = binding.root
        // Throws with the resource name of the missing id, so a layout without a required form
        // view fails at once with a readable message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + formRoot.resources.getResourceName(id))

        val authCation = ViewBindings.findChildViewById<TextView>(formRoot, R.id.auth_cation)
            ?: missingView(R.id.auth_cation)
        // auth_title is looked up only to check that it exists; its value is not kept.
        ViewBindings.findChildViewById<TextView>(formRoot, R.id.auth_title)
            ?: missingView(R.id.auth_title)
        val btnAuthorize = ViewBindings.findChildViewById<MaterialButton>(formRoot, R.id.authorization_btn_authorize)
            ?: missingView(R.id.authorization_btn_authorize)
        val btnRecovery = ViewBindings.findChildViewById<TextView>(formRoot, R.id.authorization_btn_recovery)
            ?: missingView(R.id.authorization_btn_recovery)
        val btnSignup = ViewBindings.findChildViewById<MaterialButton>(formRoot, R.id.authorization_btn_signup)
            ?: missingView(R.id.authorization_btn_signup)
        val clientNameLayout = ViewBindings.findChildViewById<TextInputLayout>(formRoot, R.id.authorization_client_name)
            ?: missingView(R.id.authorization_client_name)
        ViewBindings.findChildViewById<EditText>(formRoot, R.id.authorization_client_name_edit)
            ?: missingView(R.id.authorization_client_name_edit)
        val passwordLayout = ViewBindings.findChildViewById<TextInputLayout>(formRoot, R.id.authorization_password)
            ?: missingView(R.id.authorization_password)
        val passwordEdit = ViewBindings.findChildViewById<EditText>(formRoot, R.id.authorization_password_edit)
            ?: missingView(R.id.authorization_password_edit)
        val progressbar = ViewBindings.findChildViewById<ProgressBar>(formRoot, R.id.authorization_progressbar)
            ?: missingView(R.id.authorization_progressbar)
        val userNameLayout = ViewBindings.findChildViewById<TextInputLayout>(formRoot, R.id.authorization_user_name)
            ?: missingView(R.id.authorization_user_name)
        val userNameEdit = ViewBindings.findChildViewById<EditText>(formRoot, R.id.authorization_user_name_edit)
            ?: missingView(R.id.authorization_user_name_edit)
        // Groups the form views so that the later methods can reach them without lookups.
        authorizationForm = AuthorizationForm(
            formRoot,
            authCation,
            btnAuthorize,
            btnRecovery,
            btnSignup,
            clientNameLayout,
            passwordLayout,
            passwordEdit,
            progressbar,
            userNameLayout,
            userNameEdit
        )

        // With no arguments, none of the view model fields below are written, and the state is not
        // reset.
        arguments?.let {
            val isRegistration = it.getBoolean("is_user_signing_up", false)
            val showSkip = it.getBoolean("show_skip_button", false)
            val url = it.getString("SERVER_URL")
            val isNamShow = StringUtils.isNotEmpty(url)
            // Email-only mode is on when a custom server URL is given, when the email-login flag
            // is set, or when the key "username" is present, even with a null value. For example,
            // arguments holding only "username" give skipToEmailLogin = true, so the onboarding
            // page is removed.
            val isOnly = isNamShow
                    || it.getBoolean("is_skipping_to_email_login", false)
                    || it.containsKey("username")
            val recoveryPassword = it.getBoolean("recovery_password", false)
            val showOnboarding = it.getBoolean("show_onboarding_text", false)
            val providerName = it.getString("provider")
            val trial = it.getBoolean("navigate_to_trial_dialog", false)
            val toPayment = it.getBoolean("return_to_payment", false)
            val username = it.getString("username")
            val password = it.getString("password")
            val localStore = it.getBoolean("toLocalStore", false)
            val isOpenBookmarks = it.getBoolean("open_bookmarks", false)

            val model = viewModel
            model.isUserSigningUp = isRegistration
            model.showSkipButton = showSkip
            model.serverUrl = url
            model.hasCustomServer = isNamShow
            model.skipToEmailLogin = isOnly
            model.recoveryPassword = recoveryPassword
            model.showOnboardingText = showOnboarding
            model.provider = providerName
            model.navigateToTrialDialog = trial
            model.returnToPayment = toPayment
            model.username = username
            model.password = password
            model.toLocalStore = localStore
            model.openBookmarks = isOpenBookmarks
            // Unless the configuration asks to keep the state, the view model is reset to Idle
            // each time the content is bound.
            if (!model.configuration.auth.keepState) {
                model.setState(AuthState.IdleState.INSTANCE)
            }
        }

        // Launched in the view lifecycle scope, so collection stops when the dialog's view is
        // destroyed and restarts on the next bind.
        val state = viewModel.state.filterIsInstance<AuthState>()
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            AuthStateResumedCollector.collect(stateOwner, state, this@AuthorizationFragment)
        }

        // Provider events are collected the same way, tied to the same view lifecycle.
        val events = viewModel.events.filterIsInstance<ProviderEvent>()
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            SocialProvidersResumedCollector.collect(eventsOwner, events, this@AuthorizationFragment)
        }

        val socialBinding = binding
        with(socialBinding) {

            // The Done key on the password keyboard submits the form just as the sign-in button
            // does. It returns true only for that action, so other actions keep their default
            // handling.
            authorizationForm.authorizationPassword.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateFields()
                    true
                } else false
            }

            authorizationDialogToolbar.dialogTitle.hide()
            // In onboarding mode the toolbar is set now and again on every layout change of the
            // flipper, because the visible buttons depend on skipped and on the current pages.
            // Otherwise the close button cancels the dialog, back is hidden, page 0 is dropped and
            // focus goes to the form.
            if (viewModel.isOnboardingEnabled() && !viewModel.skipToEmailLogin) {
                setupToolbarButtons()
                viewFlipper.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> setupToolbarButtons() }
            } else {
                authorizationDialogToolbar.dialogClose.apply {
                    show()
                    setImageResource(R.drawable.ic_close)
                    setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, false) }
                }
                authorizationDialogToolbar.dialogBack.hide()
                showOnboardingPage()
                configureImeAction()
            }

            // On tablets the sign-in label and divider are hidden. Both views are optional in the
            // binding, so the safe calls skip layouts that lack them.
            if (isTablet()) {
                val current = binding
                current.signInLabel?.visibility = View.GONE
                current.signInDivider?.visibility = View.GONE
            }

            authorizationForm.authorizationBtnSignup.apply {
                val model = viewModel
                // Sign-up is offered only without a custom server, when no active service is
                // signed in as a non-guest, and when accounts are not external-only. For example,
                // an active guest service still shows the button unless externalOnly is set.
                val showSignUp = if (!model.hasCustomServer) {
                    val service = model.serviceManager.getActiveService()
                    !(service != null && service.isSignedIn() && !service.guest) &&
                            !model.configuration.accounts.externalOnly
                } else false
                if (showSignUp) {
                    show()
                    // Registration takes this form's place; a sign-in opened from it removes this one.
                    setOnClickListener(AuthorizationClickListener(this@AuthorizationFragment, 0))
                } else hide()
            }

            // The tablet flag is passed to AlignViewY together with the logo and the gradient.
            val isServiceNam = isTablet()
            val logo = binding.root.findViewById<View>(R.id.logo1)
            val gradient = binding.root.findViewById<View>(R.id.gradient_background)

            // Keeps the logo aligned with the gradient while the dialog is drawn and scrolled
            if (gradient != null && logo != null && gradient.visibility == View.VISIBLE) {
                // Alignment runs before every draw and on every scroll of the root's view tree. It
                // is set up only when both views exist and the gradient is visible.
                val setupGradient = AlignViewY(logo, isServiceNam, gradient)
                binding.root.viewTreeObserver.addOnPreDrawListener(GradientPreDrawListener(setupGradient))
                binding.root.viewTreeObserver.addOnScrollChangedListener(GradientScrollListener(setupGradient))
            }

            // The agreement text is parsed from HTML and given a movement method that handles link
            // taps. The whole block is skipped when the layout has no user_agree_text.
            root.findViewById<TextView>(R.id.user_agree_text)?.run {
                movementMethod = ClickableLinkMovementMethod.getInstance(activity)
                val agree = HtmlCompat.fromHtml(getString(R.string.onboarding_authorization_agree_text), 0)

                (agree as Spannable).run {
                    // Each URLSpan of the parsed text is covered by a new URLSpan with the same
                    // URL and the same start and end, using flag 0.
                    getSpans(0, length, URLSpan::class.java).forEach { span ->
                        setSpan(
                            URLSpan(span.url),
                            getSpanStart(span),
                            getSpanEnd(span),
                            0
                        )
                    }
                }
                text = agree
            }

            // Providers are loaded only in onboarding mode, where the view model lists them once the
            // client config naming them has come; otherwise the onboarding page is skipped straight away.
            if (!viewModel.skipToEmailLogin && (viewModel.isOnboardingEnabled() || viewModel.hasExternalProviders())) {
                if (viewModel.isOnboardingEnabled()) {
                    viewModel.handleEvent(AuthAction.LoadProviders.INSTANCE)
                } else {
                    showOnboardingPage()
                }
            }

            // A provider name in the arguments shows the progress dialog and asks the view model
            // for that provider's state before the user does anything.
            if (StringUtils.isNotEmpty(viewModel.provider)) {
                showProgressDialog(null)
                viewModel.handleEvent(AuthAction.RequestProviderState.INSTANCE)
            }

            // Prefills the stored client name and selects it, so typing replaces it instead of
            // appending to it.
            authorizationForm.authorizationClientName.editText?.run {
                setText(viewModel.account.clientName)
                selectAll()
            }
            // The user name and password from the arguments, when present, prefill the form.
            viewModel.username?.let { username -> authorizationForm.authorizationUserName.editText?.setText(username) }
            viewModel.password?.let { password -> authorizationForm.authorizationPassword.editText?.setText(password) }

            authorizationForm.authorizationBtnAuthorize.setOnClickListener { validateFields() }
            // Tapping the recovery send button here only switches the recovery page into its
            // loading state.
            authorizationRecovery.recoveryBtnRecovery.setOnClickListener { setRecoveryLoading(true) }

            val recoveryBinding = binding
            authorizationForm.authorizationBtnRecovery.run {
                // The recovery link moves the flipper to its next page. Its paint flags are OR-ed
                // with a value from an integer resource.
                setOnClickListener { recoveryBinding.viewFlipper.showNext() }
                paintFlags = paintFlags or resources.getInteger(R.integer.authorization_recovery_paing_flag)
            }

            // A custom server takes a plain-text login id instead of the default input type. It
            // also clears the password field's drawables and hides recovery.
            if (viewModel.hasCustomServer) {
                authorizationForm.authorizationUserNameEdit.inputType = InputType.TYPE_CLASS_TEXT
                authorizationForm.authorizationUserName.hint = getString(R.string.login_id)
                authorizationForm.authorizationPasswordEdit.setCompoundDrawables(null, null, null, null)
                authorizationForm.authorizationBtnRecovery.hide()
            }

            val configuration = viewModel.configuration
            // Recovery is also hidden when accounts are external-only and no recovery URL is
            // configured.
            if (configuration.accounts.externalOnly && configuration.service.recoveryUrl.isEmpty()) {
                authorizationForm.authorizationBtnRecovery.hide()
            }

            // A password-recovery request drops page 0, so the flipper starts one page further on.
            if (viewModel.recoveryPassword) removeFirstPage()

            // Leaving the user name field clears its error. The error is not re-checked until the
            // next validateFields.
            authorizationForm.authorizationUserNameEdit.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) authorizationForm.authorizationUserName.error = null
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    fun addSocialButton(provider: ExternalAuthProvider, context: Context, group: ViewGroup) {
        val button = LayoutInflater
            .from(context)
            .inflate(R.layout.authorization_social_rect_button, group, false)

        if (button is MaterialButton) {
            val fragmentResources = resources
            button.text = fragmentResources.getString(R.string.continue_with) + " " + provider.getTitle()
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), provider.getIconResId()))
            button.setTextColor(ContextCompat.getColor(requireContext(), provider.getVersion()))
            button.icon = fragmentResources.getDrawable(provider.getTabId(), null)
            button.contentDescription = provider.getLabel(requireContext())
        }

        button.setOnClickListener { startAuthorization(provider) }
        group.addView(button)
    }

    /**
     * A RESULT_OK arriving from onActivityResult opens the post-sign-in screen and returns without
     * reporting anything. On every other path a result Intent is built, delivered according to
     * requestCode, and the dialog then closes.
     */
    fun finishWithResult(resultCode: Int, fromOnActivityResult: Boolean) {
        if (fromOnActivityResult && resultCode == Activity.RESULT_OK) {
            AppContainer.getInstance().getNavigator().openAfterSignIn(routerFragment, this)
            return
        }

        val intent = Intent()

        // With the trial flag set, only a service refresh is requested here. The back_command,
        // local store and bookmarks handling below is skipped.
        if (viewModel.navigateToTrialDialog) viewModel.handleEvent(AuthAction.RefreshServices.INSTANCE)
        else {
            // If arguments is null the comparison is null != 0, which holds, so back_command is
            // then put as a null Int.
            if (arguments?.run { getInt("requestForResult") } != 0) {
                intent.putExtra("back_command", arguments?.run { getInt("back_command") })
            }

            // The local store and bookmarks targets finish this dialog and open the matching
            // screen through the router fragment. They return before any result is delivered.
            if (viewModel.toLocalStore) {
                finish()
                AppNavigator.findRouterFragment(activity)?.let {
                    AppContainer.getInstance().getNavigator().openLocalStore(it)
                }
                return
            }
            if (viewModel.openBookmarks) {
                finish()
                AppNavigator.findRouterFragment(activity)?.let {
                    AppContainer.getInstance().getNavigator().openBookmarks(it)
                }
                return
            }
        }

        // Only RESULT_OK carries the latest created service in extra_created_service.
        if (resultCode == Activity.RESULT_OK) {
            intent.putExtra("extra_created_service", viewModel.serviceManager.getLatestService())
        }

        // Request code 2002 is delivered to the parent fragment when it is an
        // ActivityResultListener. Any other code except -1 goes to the host activity when it is a
        // FragmentRouter. Code -1 is delivered nowhere.
        val code = requestCode
        val hostActivity = activity
        if (code == 2002) {
            (parentFragment as? ActivityResultListener)?.onActivityResult3(code, resultCode, intent)
        } else if (code != -1 && hostActivity is FragmentRouter) {
            hostActivity.dispatchActivityResult(code, resultCode, intent)
        }

        // A final dialog dismisses itself, allowing state loss. Otherwise the router navigates
        // back one step.
        if (isFinal) dismissAllowingStateLoss()
        else routerFragment?.navigateBack()
    }

    /**
     * With the default provider, sign-up mode opens registration and finishes; otherwise the
     * flipper slides to the form page and focus is set. Any other provider first needs an active
     * service. Without one, the view model is asked to change provider, and the method returns
     * with the progress dialog still shown.
     */
    fun startAuthorization(provider: ExternalAuthProvider) {
        if (provider is DefaultAuthProvider) {
            if (viewModel.isUserSigningUp) {
                AppContainer.getInstance().getNavigator().openRegistration(
                    dialogRouter,
                    null,
                    dialogRequestCode
                )
                finish()
                return
            }
            binding.viewFlipper.apply {
                setInAnimation(activity, R.anim.slide_left_in)
                setOutAnimation(activity, R.anim.slide_left_out)
                showNext()
            }
            configureImeAction()
            return
        }

        val service = viewModel.serviceManager.getActiveService()
        if (service == null) {
            showProgressDialog()
            viewModel.handleEvent(AuthAction.ProviderChangeRequired(provider))
            return
        }

        val hostActivity = requireActivity()

        // These callbacks may fire after the fragment has left its host, so each one checks
        // activity or isAdded first.
        val clientListener = object : ExternalAuthProvider.CancellableListener {

            override fun onError(message: String) {
                // Errors are dropped when the fragment has no activity or the activity is
                // finishing. An empty message falls back to the generic authorization error text.
                val activity = activity ?: return
                if (activity.isFinishing) return

                userNotification
                    .createErrorDialog(
                        activity,
                        activity.getString(R.string.error_dialog_title),
                        if (TextUtils.isEmpty(message)) activity.getString(R.string.error_user_authorization)
                        else message
                    )
                    .show()
            }

            override fun onResult(authKey: String, z: Boolean) {
                // Logs in with the provider's key and the stored client name through a fresh
                // helper. Progress and results come back through the listeners set on that helper,
                // and the progress dialog is hidden through its state callback.
                if (!isAdded) return

                val navigator = AppContainer.getInstance().getNavigator()
                val authorizer = navigator.createHelper(requireActivity())
                authorizer.progressListener = AuthorizationProgressListener(this@AuthorizationFragment)
                authorizer.resultListener = ProviderResultListener(z, this@AuthorizationFragment, provider, service)
                authorizer.state = ContentLoader.Callback { hideProgressDialog() }
                authorizer.loginAndSubscribe(authKey, viewModel.account.clientName)
            }

            // Cancelling reconnects the provider id with the active service, hides the progress
            // dialog and ends the dialog with RESULT_CANCELED.
            override fun onCancel() {
                viewModel.connect(provider.getId(), service)
                hideProgressDialog()
                finishWithResult(Activity.RESULT_CANCELED, false)
            }
        }
        // The fourth argument is true when the active service is not anonymous. A non-null
        // disposable is added to subscription; a null one is ignored.
        val disposable = provider.createAuthFlowWithSharing(hostActivity, service, !service.isAnonymous(), null, clientListener)

        if (disposable != null) subscription.add(disposable)
    }

    /**
     * Each empty field gets its error text and requests focus. The user name is checked last, so
     * it ends with focus whenever it fails: with an empty password and user name, both show errors
     * and focus lands on the user name. isErrorEnabled stays true even when an error is cleared.
     */
    fun validateFields() {
        val v = authorizationForm
        val userName = FormUtils.getText(v.authorizationUserName)
        val userPassword = FormUtils.getText(v.authorizationPassword)
        val serviceName = FormUtils.getText(v.authorizationClientName)
        var fieldsIsValid = true

        v.authorizationClientName.run {
            if (FormUtils.getText(this).isEmpty()) {
                val errorMessage = getString(R.string.error_empty_clientname)
                isErrorEnabled = true
                error = errorMessage
                requestFocus()
                fieldsIsValid = false
            } else {
                isErrorEnabled = true
                error = null
            }
        }

        v.authorizationPassword.run {
            if (FormUtils.getText(this).isEmpty()) {
                val errorMessage = getString(R.string.error_empty_password)
                isErrorEnabled = true
                error = errorMessage
                requestFocus()
                fieldsIsValid = false
            } else {
                isErrorEnabled = true
                error = null
            }
        }

        v.authorizationUserName.run {
            if (FormUtils.getText(this).isEmpty()) {
                val errorMessage = getString(R.string.error_empty_username)
                isErrorEnabled = true
                error = errorMessage
                requestFocus()
                fieldsIsValid = false
            } else {
                isErrorEnabled = true
                error = null
            }
        }

        if (!fieldsIsValid) return

        // The login runs only when all three fields are filled. Success goes to LoginCallbacks
        // with the entered values; an error turns the loading state off.
        val dialog = ConnectionErrorDialog(requireContext())
        dialog.loadedListener = LoginCallbacks(this, userName, userPassword, serviceName)
        dialog.errorListener = ContentLoader.OnResultListener { setAuthorizationLoading(false) }
        dialog.retry()
    }

    /**
     * Each call removes whatever page is currently at index 0, so two calls drop two pages. The
     * toolbar is refreshed afterwards, because the skip button depends on skipped.
     */
    fun removeFirstPage() {
        skipped = true
        binding.viewFlipper.run {
            removeViewAt(0)
        }
        setupToolbarButtons()
    }

    // Moves focus to the password field once a user name is entered, otherwise to the user name field
    fun configureImeAction() {
        val v = authorizationForm
        val userName = v.authorizationUserName.editText?.text.toString()
        // Trimming drops every char up to and including a space, so a user name of spaces counts
        // as empty. With user name "a" and an empty password, the password field gets Done and
        // focus. When both fields are filled, focus falls through to the user name with Next.
        if (userName.trim { it <= ' ' }.isNotEmpty()) {
            val password = v.authorizationPassword.editText?.text.toString()
            if (password.trim { it <= ' ' }.isEmpty()) {
                v.authorizationPassword.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                v.authorizationPassword.requestFocus()
                return
            }
        }
        v.authorizationUserName.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
        v.authorizationUserName.requestFocus()
    }

    /**
     * Works through view lookups instead of the binding, so it does nothing once the view is gone.
     */
    fun setRecoveryLoading(loading: Boolean) {
        view?.findViewById<TextInputLayout>(R.id.recovery_user_name)?.isEnabled = !loading
        val button = view?.findViewById<MaterialButton>(R.id.recovery_btn_recovery)
        if (loading) {
            button?.text = ""
            button?.isEnabled = false
            view?.findViewById<ProgressBar>(R.id.recovery_progressbar)?.show()
        } else {
            button?.setText(R.string.btn_send)
            button?.isEnabled = true
            view?.findViewById<ProgressBar>(R.id.recovery_progressbar)?.hide()
        }
    }

    /**
     * The first page is dropped when email-only mode is on or nothing has been skipped yet. With
     * email-only mode off, a second call leaves the pages as they are and only hides the progress
     * bar.
     */
    fun showOnboardingPage() {
        if (viewModel.skipToEmailLogin || !skipped) removeFirstPage()
        binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()
    }

    /**
     * The close button is always hidden in this mode. The page's skip button is shown when
     * skipping is allowed and jumps to the form. Back is visible unless skipping is allowed or the
     * configuration hides it. The toolbar skip is shown only when skipping is allowed and skipped
     * is true, and it cancels the dialog.
     */
    fun setupToolbarButtons() {
        val toolbar = binding.authorizationDialogToolbar
        toolbar.dialogClose.hide()
        binding.authorizationOnboarding.skipButton.apply {
            visibility = if (viewModel.showSkipButton) View.VISIBLE else View.GONE
            setOnClickListener { showOnboardingPage() }
        }
        toolbar.dialogBack.run {
            setOnClickListener { binding.viewFlipper.showPrevious() }
            visibility =
                if (viewModel.showSkipButton || viewModel.configuration.service.hideBackButton) View.GONE else View.VISIBLE
        }
        toolbar.dialogSkip.run {
            text = getString(R.string.onboarding_authorization_skip)
            visibility = if (viewModel.showSkipButton && skipped) View.VISIBLE else View.GONE
            setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, false) }
        }
    }

    /**
     * Activity results reach the view model only in onboarding mode with external providers
     * configured.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewModel.isOnboardingEnabled() && viewModel.hasExternalProviders()) {
            viewModel.handleEvent(AuthAction.ActivityResult(requestCode, resultCode, data))
        }
    }

    /**
     * Fills the two lateinit fields from the accounts component before any view work. The cast
     * fails with ClassCastException if the holder returns another implementation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AccountsComponent.Holder.get() as AccountsComponentImpl
        viewModelProvider = component.viewModelFactoryProvider.get()
        userNotification = component.userNotificationProvider.get()
    }

    /**
     * Below API 30 the window resizes for the keyboard while this dialog is started. onStop sets
     * it back.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val window = activity?.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * In onboarding mode with external providers, any permission result makes the view model
     * disconnect all providers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.let {
            if (it.isOnboardingEnabled() && it.hasExternalProviders()) viewModel.handleEvent(AuthAction.DisconnectAll.INSTANCE)
        }
    }

    /**
     * Saves the id of the current flipper page when the view and a current page both exist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val restoreViewID = view?.findViewById<ViewFlipper>(R.id.view_flipper)?.currentView?.id
        if (restoreViewID != null) {
            outState.putInt(restoreViewStateKey, restoreViewID)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * On stop, below API 30 the soft input mode becomes ADJUST_NOTHING. From API 30 the window
     * goes back to fitting system windows.
     */
    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            activity?.window?.setDecorFitsSystemWindows(true)
        }
    }

    /**
     * Finishing the consent step counts as a successful sign-in.
     */
    override fun onContinue() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    companion object {
        /** The Java callers reach the companion under this name too. */
        @JvmField val INSTANCE = this
    }
}

/**
 * Inflates authorization_social without attaching it, then adds it to the container only when
 * asked. A required view that is missing throws with its resource name. The divider, label, scroll
 * frame, header and container may be absent, so they are looked up without that check.
 */
private object AuthorizationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LoginFormBinding {
    private fun missingView(parent: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): LoginFormBinding {
        val view = inflater.inflate(R.layout.authorization_social, container, false)
        // Asking to attach with a null container throws here.
        if (attachToRoot) container!!.addView(view)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.authorization_container)

        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.authorization_dialog_toolbar)
            ?: missingView(view, R.id.authorization_dialog_toolbar)
        val toolbar = DialogToolbarBinding.bind(toolbarView)

        val onboardingView = ViewBindings.findChildViewById<View>(view, R.id.authorization_onboarding)
            ?: missingView(view, R.id.authorization_onboarding)
        val caption = ViewBindings.findChildViewById<TextView>(onboardingView, R.id.authorization_onboarding_caption)
            ?: missingView(onboardingView, R.id.authorization_onboarding_caption)
        val onboardingContainer = ViewBindings.findChildViewById<LinearLayout>(onboardingView, R.id.authorization_onboarding_container)
            ?: missingView(onboardingView, R.id.authorization_onboarding_container)
        // The onboarding include and the recovery include are cast to their root layout types. A
        // layout with other root types fails with ClassCastException.
        val onboardingRoot = onboardingView as RelativeLayout
        val title = ViewBindings.findChildViewById<TextView>(onboardingView, R.id.authorization_onboarding_title)
            ?: missingView(onboardingView, R.id.authorization_onboarding_title)
        val progress = ViewBindings.findChildViewById<ProgressBar>(onboardingView, R.id.onboarding_authorization_progress)
            ?: missingView(onboardingView, R.id.onboarding_authorization_progress)
        val skipButton = ViewBindings.findChildViewById<MaterialButton>(onboardingView, R.id.skip_button)
            ?: missingView(onboardingView, R.id.skip_button)
        // user_agree_text is only checked here; bindContent looks it up again from the root view.
        ViewBindings.findChildViewById<TextView>(onboardingView, R.id.user_agree_text)
            ?: missingView(onboardingView, R.id.user_agree_text)
        val onboarding = AuthorizationOnboardingBinding(onboardingRoot, caption, onboardingContainer, title, progress, skipButton)

        val recoveryView = ViewBindings.findChildViewById<View>(view, R.id.authorization_recovery)
            ?: missingView(view, R.id.authorization_recovery)
        val recoveryButton = ViewBindings.findChildViewById<MaterialButton>(recoveryView, R.id.recovery_btn_recovery)
            ?: missingView(recoveryView, R.id.recovery_btn_recovery)
        ViewBindings.findChildViewById<ProgressBar>(recoveryView, R.id.recovery_progressbar)
            ?: missingView(recoveryView, R.id.recovery_progressbar)
        val recoveryUserName = ViewBindings.findChildViewById<TextInputLayout>(recoveryView, R.id.recovery_user_name)
            ?: missingView(recoveryView, R.id.recovery_user_name)
        ViewBindings.findChildViewById<EditText>(recoveryView, R.id.recovery_user_name_edit)
            ?: missingView(recoveryView, R.id.recovery_user_name_edit)
        val recoveryRoot = recoveryView as LinearLayout
        val recovery = AuthorizationRecoveryBinding(recoveryRoot, recoveryButton, recoveryUserName)

        ViewBindings.findChildViewById<LinearLayout>(view, R.id.main_frame)
            ?: missingView(view, R.id.main_frame)
        ViewBindings.findChildViewById<ScrollView>(view, R.id.main_scrool_frame)
        // The inflated root must be a LinearLayout. It is passed twice below, as the binding root
        // and as another field of the binding.
        val root = view as LinearLayout
        val signinDivider = ViewBindings.findChildViewById<View>(view, R.id.sign_in_divider)
        val signinLabel = ViewBindings.findChildViewById<TextView>(view, R.id.sign_in_label)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.signin_header)
        val viewFlipper = ViewBindings.findChildViewById<ViewFlipper>(view, R.id.view_flipper)
            ?: missingView(view, R.id.view_flipper)

        return LoginFormBinding(root, toolbar, onboarding, recovery, root, signinDivider, signinLabel, viewFlipper)
    }
}
