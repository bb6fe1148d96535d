/*
 * Builds and updates the sign-in screen's social login options while the fragment is resumed.
 * collect runs inside repeatOnLifecycle(RESUMED), which restarts collection of the ProviderEvent
 * flow on each resume and cancels it on pause. Each event goes to a handler that works on the
 * fragment's binding, view model and dialogs. A list of providers rebuilds the button container,
 * title, caption, error label and progress bar. Other events either close the screen or start
 * authorization. If no provider is available, an alert is shown instead.
 */
package app.account

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import android.widget.ScrollView
import databinding.AuthorizationForm
import databinding.AuthorizationOnboardingBinding
import databinding.LoginFormBinding
import extensions.hide
import extensions.show
import config.Config
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal object SocialProvidersResumedCollector {
    suspend fun collect(lifecycleOwner: LifecycleOwner, flow: Flow<ProviderEvent>, fragment: AuthorizationFragment) {
        // If the flow delivers the same provider list again after a resume, the buttons are
        // rebuilt. Clearing the container first keeps them from being duplicated.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SocialProvidersCollector.collect(flow, fragment)
        }
    }

    private object SocialProvidersCollector {
        suspend fun collect(flow: Flow<ProviderEvent>, fragment: AuthorizationFragment) {
            flow.collect { event ->
                SocialProvidersHandler.handle(event, fragment)
            }
        }

        private object SocialProvidersHandler {
            fun handle(event: ProviderEvent, fragment: AuthorizationFragment) = with(fragment) {
                when (event) {
                    // Shows a long toast, then calls finish() on the fragment.
                    ProviderEvent.Idle -> {
                        Toast.makeText(getActivity(), "SDK does not permit to add account", Toast.LENGTH_LONG).show()
                        finish()
                    }

                    is ProviderEvent.SocialOptionProvided -> {
                        // Clearing first means each SocialOptionProvided replaces the earlier
                        // buttons, text label and round row instead of appending to them.
                        binding.content.socialButtonsContainer.removeAllViews()
                        with(binding) {
                            // With no providers, the first page is removed rather than shown
                            // empty. The title and caption below are still set.
                            if (event.map.values.isEmpty()) {
                                removeFirstPage()
                            } else {
                                val container = content.socialButtonsContainer
                                // The button order comes from ProviderComparator, not from the
                                // map's iteration order.
                                val sortedProviderList = event.map.values.toList().sortedWith(ProviderComparator(requireContext()))
                                // Up to four providers all get full buttons. From five on, the
                                // list splits: five providers give three full buttons and two
                                // round ones, and seven give three and four.
                                if (sortedProviderList.size <= 4) {
                                    sortedProviderList.forEach { socialProvider ->
                                        addSocialButton(socialProvider, requireContext(), container)
                                    }
                                } else {
                                    // The first three providers get full buttons; the rest go into one row of round buttons.
                                    var currentIter = 0
                                    // A single horizontal row holds every round button, and it
                                    // joins the container only after the loop. Clipping is turned
                                    // off so children that draw beyond their bounds are not cut.
                                    var currentRow = LinearLayout(requireContext()).apply {
                                        clipChildren = false
                                        clipToPadding = false
                                        orientation = LinearLayout.HORIZONTAL
                                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    }
                                    // 64 is scaled by Config.density: a density of 2.0 gives 128,
                                    // and 2.625 gives 168. toInt truncates, so a fractional result
                                    // rounds down.
                                    val roundButtonWidth = (64 * Config.density).toInt()

                                    sortedProviderList.forEach { socialProvider ->
                                        currentIter++
                                        if (currentIter < 4) {
                                            addSocialButton(socialProvider, requireContext(), container)
                                        } else {
                                            // The text view is inflated and added once, when the
                                            // fourth provider is reached. It sits above the round
                                            // buttons because the row is added to the container
                                            // after the loop.
                                            if (currentIter == 4) {
                                                val txt = LayoutInflater.from(container.context).inflate(
                                                    R.layout.authorization_text,
                                                    container,
                                                    false,
                                                )
                                                container.addView(txt)
                                            }
                                            // Inflating with the row as parent and attachToRoot
                                            // false gives row-type layout params without attaching
                                            // the item. The item is added at the end of this step.
                                            val item = layoutInflater.inflate(R.layout.authorization_social_round_button, currentRow, false)
                                            // A layout without the expected child views fails at
                                            // once with a NullPointerException that names the
                                            // resource id.
                                            val roundButton = item.findViewById<OvalButton?>(R.id.authorization_social_round_button_oval_button)
                                                ?: throw NullPointerException("Missing required view with ID: ".plus(item.resources.getResourceName(R.id.authorization_social_round_button_oval_button)))
                                            val tvRoundButton = item.findViewById<TextView?>(R.id.authorization_social_round_button_text)
                                                ?: throw NullPointerException("Missing required view with ID: ".plus(item.resources.getResourceName(R.id.authorization_social_round_button_text)))
                                            val theItem = item as LinearLayout
                                            tvRoundButton.text = socialProvider.clientName
                                            // Width 0 with weight 1 splits the row evenly, so
                                            // three round buttons each take a third of it.
                                            theItem.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                                weight = 1F
                                            }
                                            // If the scaled size comes out as 0, for example with
                                            // a density of 0, the oval button keeps the size from
                                            // its layout.
                                            if (roundButtonWidth > 0) {
                                                roundButton.layoutParams = LinearLayout.LayoutParams(roundButtonWidth, roundButtonWidth).apply {
                                                    gravity = Gravity.CENTER
                                                }
                                            }
                                            // The oval button shows only an image, so its content
                                            // description carries the label. The text view beside
                                            // it shows clientName.
                                            roundButton.contentDescription = socialProvider.getLabel(requireContext())
                                            roundButton.setImageResource(socialProvider.order)
                                            roundButton.setColor(ContextCompat.getColor(requireContext(), socialProvider.priority))
                                            roundButton.setBorderColor(ContextCompat.getColor(requireContext(), socialProvider.priority))
                                            // A tap first tells the view model to connect with the
                                            // provider's id and the current account, then starts
                                            // authorization for that provider.
                                            roundButton.setOnClickListener {
                                                viewModel.connect(socialProvider.getId(), viewModel.account)
                                                startAuthorization(socialProvider)
                                            }
                                            currentRow.addView(theItem)
                                        }
                                    }
                                    container.addView(currentRow)
                                }
                            }
                            with(content) {
                                val ltitle = titleView.resources.getString(R.string.sign_in)
                                var lcaption = getString(R.string.sign_in_caption)
                                titleView.text = ltitle
                                titleView.gravity = Gravity.NO_GRAVITY
                                titleView.show()
                                // The caption switches to the onboarding text only when onboarding
                                // is enabled and showOnboardingText is also set.
                                if (viewModel.isOnboardingEnabled() && viewModel.showOnboardingText) {
                                    lcaption = getString(R.string.onboarding_authorization_sign_in_or_create_humanised)
                                }
                                captionView.visibility = if (lcaption.isEmpty()) View.GONE else View.VISIBLE
                                captionView.text = lcaption
                                captionView.show()
                                val errorView = authorizationForm.errorView as TextView
                                // The error label stays visible only if it already holds text.
                                errorView.visibility = if (errorView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                                progressBar.hide()
                                // The scroll is posted so it runs after this handler returns, once
                                // the rebuilt content is in the view tree. FOCUS_UP moves to the
                                // top.
                                binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_UP) }
                            }
                        }
                    }

                    is ProviderEvent.OnServiceChanged -> {
                        val provider = event.provider
                        hideProgressDialog()
                        // A known provider goes straight to authorization, with no alert.
                        if (provider != null) {
                            startAuthorization(provider)
                        } else {
                            // The alert is skipped when the fragment has no activity or that
                            // activity is finishing.
                            getActivity()?.takeUnless { it.isFinishing }?.let { activity ->
                                userNotification.createSimpleAlertDialog(
                                    activity,
                                    activity.getString(R.string.error_dialog_title),
                                    activity.getString(R.string.error_user_authorization),
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}

// The sign-in dialog's parts under the names the handler uses: the onboarding page holds the
// social buttons, its title, caption and progress; the form's caption shows its error text.
private val LoginFormBinding.content: AuthorizationOnboardingBinding get() = authorizationOnboarding
/**
 * Resolved with findViewById on the root on every access, not through a generated binding field.
 */
private val LoginFormBinding.scrollView: ScrollView get() = root.findViewById(R.id.main_scrool_frame)
private val AuthorizationOnboardingBinding.socialButtonsContainer: LinearLayout get() = authorizationOnboardingContainer
private val AuthorizationOnboardingBinding.titleView: TextView get() = authorizationOnboardingTitle
private val AuthorizationOnboardingBinding.captionView: TextView get() = authorizationOnboardingCaption
private val AuthorizationOnboardingBinding.progressBar: android.widget.ProgressBar get() = onboardingAuthorizationProgress
private val AuthorizationForm.errorView: TextView get() = authCation
