/*
 * Binds a stream of account states onto the views of an account details fragment while that
 * fragment's lifecycle owner is resumed. Each emitted state is applied in full: toggles and texts
 * are set, then the subscription, product, social account and property containers are cleared and
 * filled again from that state. The subscription and property containers keep their first child
 * and drop the rest before refilling, while the social container is emptied completely. Everything
 * runs on the collector's coroutine, and it reads and writes the fragment's binding, helper,
 * result handler and row-adding methods.
 */
package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.accounts.ui.CheckChangeDispatcher
import app.account.PayloadClickListener
import app.account.MultiActionClickListener
import app.databinding.AccountSocialItemBinding
import app.service.ServiceResultHandler
import app.util.hasText
import au.com.pacificmags.digital.diabeticliving.R
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Suspends for as long as the lifecycle owner lives. It returns only when the owner is destroyed
 * or the calling coroutine is cancelled. Any exception thrown while binding a state, such as a
 * missing product-row view, propagates out of this function.
 */
suspend fun collectAccountDetails(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<AccountState>,
    fragment: AccountDetailsFragment
) {
    // repeatOnLifecycle starts the block each time the owner reaches RESUMED and cancels it when
    // the owner drops below RESUMED. The flow is therefore collected afresh after every resume,
    // and states emitted while paused are not bound.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Every emission is treated as a complete snapshot. The views are rebuilt from it rather
        // than patched, so the order of emissions, not their contents, decides what remains on
        // screen.
        flow.collect { state ->


            with(fragment.binding) {
                // The toolbar is shown when needShowToolbar is false and hidden when it is true.
                toolbar.visibility =
                    if (!state.needShowToolbar) View.VISIBLE else View.GONE

                // The avatar container and the avatar layer both follow the same needShowAvatar
                // flag.
                avatarContainer.visibility =
                    if (state.needShowAvatar) View.VISIBLE else View.GONE
                // avatarLayer is a nullable binding field, so the safe call leaves nothing to do
                // when the inflated layout variant has no such view.
                avatarLayer?.visibility =
                    if (state.needShowAvatar) View.VISIBLE else View.GONE

                // The same block is relabelled rather than hidden. Signed-in users see the
                // sign-out text, and everyone else sees the reset-activation text.
                signOutBlock.setText(
                    if (state.isUserSignedIn) {
                        fragment.getString(R.string.sign_out)
                    } else {
                        fragment.getString(R.string.reset_activation)
                    }
                )

                // Unlike the sign-out block, this block is removed entirely when the action is
                // unavailable.
                deleteAccountBlock.visibility =
                    if (state.isDeleteAccountAvailable) View.VISIBLE else View.GONE

                // Taking a photo is offered only to signed-in users, independent of
                // needShowAvatar.
                btnTakePhoto.visibility =
                    if (state.isUserSignedIn) View.VISIBLE else View.GONE

                // Both conditions must hold. A signed-in user with password change disabled, or an
                // enabled flag without a signed-in user, hides the block.
                passwordBlock.visibility =
                    if (state.isUserSignedIn && state.isChangePasswordEnabled)
                        View.VISIBLE else View.GONE

                // The auto-delivery action is hidden in single-title mode and shown otherwise.
                autodeliveryActionView.visibility =
                    if (!state.isSingleTitleMode) View.VISIBLE else View.GONE

                // This block is visible only while the service is reported reachable.
                offlineBlock.visibility =
                    if (state.isServiceReachable) View.VISIBLE else View.GONE

                // The checkbox shows the inverse of the opt-out flag: opted out gives unchecked,
                // and not opted out gives checked. No listener is detached here, so any listener
                // already on this checkbox runs on this assignment.
                serviceOptOutSwitch.checkBox.isChecked = !state.isServiceOptOut
            }

            // Binding sekcji subskrypcji
            with(fragment) {
                // One flag drives both the subscription container and its holder, so the two are
                // always shown or hidden together.
                val isVisibility = state.needShowSubscription

                with(binding) {
                    this.subcriptionContainer.visibility =
                        if (isVisibility) View.VISIBLE else View.GONE
                    this.subcriptionContainerHolder.visibility =
                        if (isVisibility) View.VISIBLE else View.GONE
                }
            }

            // Nothing happens here for a null service, so an existing handler is kept as is.
            state.service?.let {
                // The handler is created once per fragment, with the first non-null service seen.
                // Later emissions carrying a different service do not replace it, because the
                // field is no longer null.
                if (fragment.activityResultHandler == null) {
                    fragment.activityResultHandler = ServiceResultHandler(
                        fragment,
                        fragment.userProfileRepository,
                        it,
                        fragment.requireContext()
                    )
                }
            }

            // Binding awatara użytkownika
            state.userAvatarUrl?.let { url ->
                if (url.hasText()) {
                    // requireContext throws if the fragment is detached. Collection only runs
                    // while the owner is resumed. The image is loaded with a circular crop and
                    // reloaded on every emission that carries a non-blank URL, while a null or
                    // blank URL leaves the previous avatar in place.
                    Glide.with(fragment.requireContext())
                        .load(url)
                        .circleCrop()
                        .into(fragment.binding.avatar)
                }
            }

            // Binding informacji o subskrypcji
            if (state.needShowSubscription) {
                // This whole block runs only when the subscription section is shown, matching the
                // visibility set above.
                with(fragment) {
                    with(binding) {
                        // Keeps child 0 and removes every later child, so rows added by a previous
                        // emission do not pile up. For example, with 4 children this removes the 3
                        // at indices 1 to 3.
                        subcriptionContainer.removeViews(1, subcriptionContainer.childCount - 1)

                        // There are three outcomes: a known status lists info and products, no
                        // status with no load in progress shows an error or account row, and a
                        // load in progress shows a spinner. A null service adds no rows at all.
                        if (state.service != null) {
                            if (state.subscriptionStatus != null) {
                                // Tapping the whole subscription container is wired only for
                                // linkable services. The listener receives the status, the service
                                // and the fragment.
                                if (state.service.isLinkable()) {
                                    subcriptionContainer.setOnClickListener(
                                        com.braze.ui.inappmessage.LinkAccountClickListener(
                                            state.subscriptionStatus,
                                            state.service,
                                            fragment,
                                            1
                                        )
                                    )
                                }
                                // addInfoRow appends a row to the container and returns a view,
                                // which the branches below use to attach click handlers. Here the
                                // status's countryCode is placed under the name label.
                                addInfoRow(
                                    subcriptionContainer,
                                    state.subscriptionStatus.countryCode,
                                    getString(R.string.name)
                                )
                                // fragment.apply keeps the fragment as receiver, so getString and
                                // binding resolve against it inside this block.
                                fragment.apply {
                                    // Data wygaśnięcia
                                    if (state.subscriptionStatus.expiryDate != null && !state.subscriptionStatus.isLoaded) {
                                        // The date pattern comes from string resources, so it can
                                        // differ per locale configuration. A new formatter is
                                        // built on every emission that reaches this line.
                                        val dateFormatString =
                                            getString(R.string.date_format_2)
                                        // Locale.getDefault() decides month and day names and
                                        // digits where the pattern uses them.
                                        val simpleDateFormat =
                                            SimpleDateFormat(dateFormatString, Locale.getDefault())
                                        // SimpleDateFormat.format accepts a Date or a Number; any
                                        // other type fails at runtime with
                                        // IllegalArgumentException.
                                        val expirationDate =
                                            simpleDateFormat.format(state.subscriptionStatus.expiryDate)

                                        // The expiry row is added only when an expiry date exists
                                        // and isLoaded is false.
                                        addInfoRow(
                                            binding.subcriptionContainer,
                                            expirationDate,
                                            fragment.getString(R.string.expiration_date)
                                        )
                                    }

                                    // Kredyty
                                    if (state.isCreditValid) {
                                        // The number shown is gracePeriodDays rendered as plain
                                        // text, for example 7 becomes "7". It appears only when
                                        // isCreditValid is true.
                                        addInfoRow(
                                            subcriptionContainer,
                                            state.subscriptionStatus.gracePeriodDays.toString(),
                                            getString(R.string.remaining_credits)
                                        )
                                    }
                                }
                                // Binding produktów
                                if (state.userBundleProducts.isNotEmpty() && state.subscriptionStatus != null) {
                                    // Inside this branch subscriptionStatus is already non-null,
                                    // so the products holder depends only on the product list
                                    // being non-empty.
                                    binding.productsContainerHolder.visibility = View.VISIBLE

                                    // The status is stored on the helper before mapList is called,
                                    // so the mapping runs with this emission's status already
                                    // assigned.
                                    fragment.helper.listState = state.subscriptionStatus
                                    // Each element of the returned list becomes one inflated
                                    // product row below, in list order.
                                    val products =
                                        fragment.helper.mapList(state.userBundleProducts)
                                    // Like the subscription container, the first child is kept and
                                    // the rest removed. For example, 3 children leaves only the
                                    // first. The count check skips the call when the container is
                                    // empty.
                                    if (binding.productsContainer.childCount > 0)
                                        binding.productsContainer.removeViews(
                                            1,
                                            binding.productsContainer.childCount - 1
                                        )

                                    // Each row is inflated with a null parent and attachToRoot
                                    // false. The layout_* attributes on the row's root are
                                    // therefore not applied until addView supplies default layout
                                    // params.
                                    products.forEach { productInfo ->
                                        val activity =
                                            LayoutInflater.from(fragment.context)
                                                .inflate(
                                                    R.layout.account_product_line, null, false
                                                )

                                        // Wymagane widoki wiersza produktu, sprawdzane po kolei
                                        val llBackIssueContainer: LinearLayout? =
                                            ViewBindings.findChildViewById(activity, R.id.llBackIssueContainer)
                                        // Eighteen views are looked up in order, each one searched
                                        // among the inflated row's descendants. The first one
                                        // missing throws a NullPointerException naming its
                                        // resource id, which aborts this emission and ends the
                                        // collection.
                                        if (llBackIssueContainer == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.llBackIssueContainer)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        // The balance, expiration, plan and renew containers found
                                        // here are only ever switched to VISIBLE below. What they
                                        // show when their value is null is whatever the row layout
                                        // sets.
                                        val llBalanceContainer: LinearLayout? =
                                            ViewBindings.findChildViewById(activity, R.id.llBalanceContainer)
                                        if (llBalanceContainer == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.llBalanceContainer)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val llExpirationContainer: LinearLayout? =
                                            ViewBindings.findChildViewById(activity, R.id.llExpirationContainer)
                                        if (llExpirationContainer == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.llExpirationContainer)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val llPlanContainer: LinearLayout? =
                                            ViewBindings.findChildViewById(activity, R.id.llPlanContainer)
                                        if (llPlanContainer == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.llPlanContainer)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val llRenewContainer: LinearLayout? =
                                            ViewBindings.findChildViewById(activity, R.id.llRenewContainer)
                                        if (llRenewContainer == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.llRenewContainer)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        // The description, title and several title text views are
                                        // looked up and checked but not written to. The layout
                                        // must still contain them or the row throws.
                                        val productDescription: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.product_description)
                                        if (productDescription == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.product_description)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val productName: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.product_name)
                                        if (productName == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.product_name)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val title: LinearLayout? =
                                            ViewBindings.findChildViewById(activity, R.id.title)
                                        if (title == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.title)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvBackIssueDescription: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvBackIssueDescription)
                                        if (tvBackIssueDescription == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvBackIssueDescription)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvBackIssueTitle: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvBackIssueTitle)
                                        if (tvBackIssueTitle == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvBackIssueTitle)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvBalanceDescription: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvBalanceDescription)
                                        if (tvBalanceDescription == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvBalanceDescription)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvBalanceTitle: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvBalanceTitle)
                                        if (tvBalanceTitle == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvBalanceTitle)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvExpirationDescription: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvExpirationDescription)
                                        if (tvExpirationDescription == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvExpirationDescription)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvExpirationTitle: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvExpirationTitle)
                                        if (tvExpirationTitle == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvExpirationTitle)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvPlanDescription: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvPlanDescription)
                                        if (tvPlanDescription == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvPlanDescription)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvPlanTitle: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvPlanTitle)
                                        if (tvPlanTitle == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvPlanTitle)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvRenewDescription: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvRenewDescription)
                                        if (tvRenewDescription == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvRenewDescription)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }
                                        val tvRenewTitle: TextView? =
                                            ViewBindings.findChildViewById(activity, R.id.tvRenewTitle)
                                        if (tvRenewTitle == null) {
                                            val missingId =
                                                activity.resources.getResourceName(R.id.tvRenewTitle)
                                            throw NullPointerException(
                                                "Missing required view with ID: $missingId")
                                        }

                                        // The product name is assigned unconditionally, even when
                                        // it is null.
                                        productName.text = productInfo.productName

                                        // The balance section is revealed and filled only when a
                                        // balance description exists.
                                        if (productInfo.balanceDescription != null) {
                                            llBalanceContainer.visibility = View.VISIBLE
                                            tvBalanceDescription.text = productInfo.balanceDescription
                                        }

                                        // A renew date takes precedence over an end date. With
                                        // both set only the renew section shows, and with neither
                                        // set both sections stay as the layout defines them.
                                        if (productInfo.renewDate != null) {
                                            llRenewContainer.visibility = View.VISIBLE
                                            tvRenewDescription.text = productInfo.renewDate
                                        } else if (productInfo.endDate != null) {
                                            llExpirationContainer.visibility = View.VISIBLE
                                            tvExpirationDescription.text =
                                                productInfo.endDate
                                        }

                                        // The plan section follows the same rule: it is revealed
                                        // only when a period is present.
                                        if (productInfo.period != null) {
                                            llPlanContainer.visibility = View.VISIBLE
                                            tvPlanDescription.text = productInfo.period
                                        }
                                        // The start issue date is written without a null check,
                                        // and the back-issue container's visibility is not touched
                                        // here.
                                        tvBackIssueDescription.text = productInfo.startIssueDate

                                        // Each row gets its own listener built from the fragment
                                        // and that row's productInfo, so a tap acts on the product
                                        // it displays.
                                        activity.setOnClickListener(
                                            com.braze.ui.widget.b_2(
                                                fragment,
                                                productInfo,
                                                1
                                            )
                                        )

                                        // Rows are appended after the retained first child, in the
                                        // order produced by mapList.
                                        binding.productsContainer.addView(activity)
                                    }
                                } else {
                                    // This branch is reached only when the product list is empty,
                                    // since the status is known to be non-null here.
                                    binding.productsContainerHolder.visibility = View.GONE
                                }
                            } else if (!state.service.isLoading) {
                                // The service exists but no status arrived and nothing is loading.
                                // The row either asks for an activation reset or shows the account
                                // name.
                                if (state.service.needsActivationReset()) {
                                    // The error message string is passed in the value position and
                                    // the reset hint in the label position.
                                    val errorTextView = addInfoRow(
                                        subcriptionContainer,
                                        getString(R.string.error_access_account),
                                        getString(R.string.error_please_reset_activation)
                                    )

                                    // The returned row view, not the container, receives the click
                                    // dispatcher built with code 3.
                                    errorTextView.setOnClickListener(app.account.ClickDispatcher(fragment, 3))
                                } else {
                                    // A null or empty accountName is passed straight to
                                    // addInfoRow.
                                    val accountRow = addInfoRow(
                                        subcriptionContainer,
                                        state.service.accountName,
                                        getString(R.string.account_name)
                                    )

                                    // The listener is given the whole state, so what it acts on is
                                    // fixed to this emission's snapshot.
                                    accountRow.setOnClickListener(
                                        com.braze.ui.widget.c_2(
                                            fragment,
                                            state,
                                            1
                                        )
                                    )
                                }
                            } else {
                                // While the service is loading, a progress layout is inflated
                                // straight into the container with attachToRoot true. It sits
                                // after child 0 and is removed by the next emission's removeViews
                                // call.
                                LayoutInflater.from(context).inflate(
                                    R.layout.simple_progress,
                                    binding.subcriptionContainer, true
                                )
                            }
                        }
                    }
                    // Runs once per emission whenever the subscription section is shown, whichever
                    // branch above ran, including when the service is null.
                    fragment.addServiceRow(state.service)
                }
            }

            // Social accounts are listed one row per sign-in provider. An empty provider list
            // hides both the container and its header.
            if (state.socialSignInProviders.isNotEmpty()) {
                with(fragment) {
                    with(binding) {
                        socialAccountsContainer.visibility = View.VISIBLE
                        socialAccountsHeader.visibility = View.VISIBLE
                        // Unlike the other containers, every child is removed here, so rows are
                        // rebuilt from nothing on each emission.
                        socialAccountsContainer.removeAllViews()

                        // linkedSocialProfiles is keyed by provider id. A provider without an
                        // entry gets a null profile and a null display name.
                        state.socialSignInProviders.forEach { provider ->
                            val profile = state.linkedSocialProfiles[provider.id]
                            val displayName = profile?.displayName
                            // Each row is inflated without a parent, and its layout params come
                            // from addView below.
                            val accountBinding = AccountSocialItemBinding.inflate(LayoutInflater.from(context))

                            // The title comes from the provider itself, not from the linked
                            // profile.
                            with(accountBinding.titleText) {
                                text = provider.getTitle()
                            }

                            // The description line carries the linked profile's display name and
                            // collapses when hasText is false for it.
                            with(accountBinding.descriptionText) {
                                text = displayName
                                visibility = if (displayName.hasText())
                                    View.VISIBLE else View.GONE
                            }

                            // The icon is always shown but disabled. Clicks are handled by the
                            // listener set on the row root below.
                            with(accountBinding.iconButton) {
                                visibility = View.VISIBLE
                                isEnabled = false
                                // The value from getTabId is used as a drawable resource for the
                                // icon image.
                                setImageResource(provider.getTabId())
                                // The value from getIconResId is passed to ContextCompat.getColor,
                                // so it must resolve to a color resource, or a
                                // Resources.NotFoundException is thrown.
                                setColor(
                                    ContextCompat.getColor(
                                        context,
                                        provider.getIconResId()
                                    )
                                )
                                // Likewise, getRequestCode must resolve to a color resource,
                                // because it is used for the border color.
                                setBorderColor(
                                    ContextCompat.getColor(
                                        context,
                                        provider.getRequestCode()
                                    )
                                )
                            }

                            // with on an Int makes this the horizontal padding in pixels. For
                            // example, a dimension of 16px and a bottom padding of 8px give
                            // padding (16, 8, 16, 8), with the top taken from the bottom.
                            with(resources.getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding)) {
                                val defPadding = accountBinding.root.paddingBottom
                                accountBinding.root.setPadding(this, defPadding, this, defPadding)
                            }

                            // The row is added before its listener is set. The listener is
                            // attached to the same root view, so the order has no effect on
                            // behaviour.
                            binding.socialAccountsContainer.addView(accountBinding.root)

                            with(accountBinding.root) {
                                // The click handler receives the provider and the possibly null
                                // linked profile, so an unlinked provider gets a null profile.
                                setOnClickListener(ViewClickHandler(fragment, provider, profile, 0))
                            }
                        }
                    }
                }
            } else {
                // Without providers both the container and its header are hidden. Rows from an
                // earlier emission stay in the hidden container.
                fragment.binding.socialAccountsContainer.visibility = View.GONE
                fragment.binding.socialAccountsHeader.visibility = View.GONE
            }

            // The property rows, the email-consent switches and the manage-account action are
            // bound only when user info is present.
            if (state.userInfo != null) {
                with(fragment) {
                    with(binding) {
                        // Keeps the first child and removes the rest. For example, 5 children
                        // leaves 1 before the rows below are appended.
                        propertiesContainer.removeViews(
                            1,
                            propertiesContainer.childCount - 1
                        )

                        // The service row is added here only when the subscription section is
                        // shown; the block above has also called addServiceRow in that case.
                        if (state.needShowSubscription) {
                            addServiceRow(
                                state.service
                            )
                        }

                        // The if has no braces, so it governs only the with expression below. The
                        // full-name row is added only when fullName() has text.
                        if (state.userInfo.fullName()
                                .hasText()
                        )

                            with(SettingsPropertyView(requireContext())) {
                                name.setText(getString(R.string.name))
                                value.text = state.userInfo.fullName()
                                // The divider shows when the container holds more than its one
                                // retained child, or when a parent fragment implementing the
                                // listener reports pending changes. A parent that does not
                                // implement it counts as having no pending changes, so with only 1
                                // child the divider is hidden.
                                divider.visibility =
                                    if (propertiesContainer.childCount != 1 || (parentFragment as? AccountDetailsFragment.AccountDetailsListener)?.hasPendingChanges() == true)
                                        View.VISIBLE else View.GONE
                                propertiesContainer.addView(this)
                            }

                        // The nickname and email rows are added whenever user info exists, even if
                        // their values are null or empty.
                        with(SettingsPropertyView(requireContext())) {
                            name.setText(getString(R.string.nickname))
                            value.text = state.userInfo.displayName
                            propertiesContainer.addView(this)
                        }

                        with(SettingsPropertyView(requireContext())) {
                            name.setText(
                                getString(
                                    R.string.email_address
                                )
                            )
                            value.text = state.userInfo.email
                            propertiesContainer.addView(this)
                        }

                        // The edit-profile action is appended last among the property rows, after
                        // name, nickname and email.
                        with(SettingsActionView(requireContext())) {
                            name.setText(
                                getString(
                                    R.string.settings_profile_edit
                                )
                            )

                            // The click listener captures this emission's state, so an edit
                            // started from it sees that snapshot.
                            setOnClickListener(
                                MultiActionClickListener(
                                    state,
                                    fragment,
                                    1
                                )
                            )

                            propertiesContainer.addView(this)
                        }

                        // manageAccountAction is a fixed view, so its listener is replaced on each
                        // emission rather than added again.
                        manageAccountAction.setOnClickListener(
                            PayloadClickListener(
                                state,
                                fragment,
                                1
                            )
                        )

                        // The consent header and both switches share the single
                        // isEmailBlockVisible flag.
                        emailConsentHeader.visibility =
                            if (state.isEmailBlockVisible) View.VISIBLE else View.GONE
                        newsDigestSwitch.visibility =
                            if (state.isEmailBlockVisible) View.VISIBLE else View.GONE
                        offersAndPromotionsSwitch.visibility =
                            if (state.isEmailBlockVisible) View.VISIBLE else View.GONE

                        // The descriptions are always made visible. Whether they appear depends on
                        // their parent switch's visibility set above.
                        with(newsDigestSwitch.description) {
                            text = getString(R.string.news_digest_description)
                            visibility = View.VISIBLE
                        }

                        with(offersAndPromotionsSwitch.description) {
                            // The app name is substituted into the description's format string
                            // using the default locale. A resource string with no format
                            // placeholder ignores the extra argument.
                            text = String.format(
                                getString(R.string.offers_and_promotions_description),
                                getString(R.string.app_name)
                            )
                            visibility = View.VISIBLE
                        }

                        // Both switches are made focusable and clickable each time, in case the
                        // layout defines them otherwise.
                        with(newsDigestSwitch.checkBox) {
                            isFocusable = true
                            isClickable = true
                            // The listener is removed before setting isChecked, so this
                            // programmatic update does not fire the change handler. It is attached
                            // again right after.
                            setOnCheckedChangeListener(null)
                            // The switch reflects the stored preference from userInfo, not any
                            // earlier tap by the user.
                            isChecked = state.userInfo.newsDigestEnabled

                            // The news digest switch uses a CheckedChangeHandler with code 0,
                            // while the offers switch uses a CheckChangeDispatcher with code 1.
                            setOnCheckedChangeListener(
                                CheckedChangeHandler(
                                    fragment,
                                    0
                                )
                            )
                        }

                        with(offersAndPromotionsSwitch.checkBox) {
                            isFocusable = true
                            isClickable = true
                            // The same detach, set and re-attach order applies here. Setting
                            // isChecked with the listener still attached would report the bound
                            // value as a user change.
                            setOnCheckedChangeListener(null)
                            isChecked = state.userInfo.offersAndPromotionsEnabled

                            // A new dispatcher is created on every emission and replaces the
                            // previous one on the checkbox.
                            setOnCheckedChangeListener(
                                CheckChangeDispatcher(
                                    fragment,
                                    1
                                )
                            )
                        }
                    }
                }
            } else {
                // Without user info the properties container is not cleared, but a service row is
                // still added.
                fragment.addServiceRow(
                    state.service
                )
            }
        }
    }
}
