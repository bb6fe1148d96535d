/*
 * Turns one-shot events from the publications hub view model into navigation, browser launches and
 * dialogs on the fragment. The outer collector restarts collection each time the lifecycle owner
 * is resumed. Each event is handed to a new handler, which logs its type and then picks one action
 * from the event's subtype. All routing goes through routers, navigators and helpers reached from
 * the fragment or from the app container.
 */
package app.publications.hub2

import accounts.AlertClickListener
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog.Builder
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.core.locator.AppContainer
import app.dialog.DialogClickListener
import app.library.NewspaperOpenHelper
import app.publications.hub.PublicationsHubViewModel
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class PublicationsHubViewEffectCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<PublicationsHubViewModel.UiEvent>,
    private val fragment: PublicationsFragment
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            PublicationsHubViewEffectCollector.ViewEffectFlowCollector(
                flow,
                fragment
            ).collect()
        }
    }

    internal class ViewEffectFlowCollector(
        private val flow: Flow<PublicationsHubViewModel.UiEvent>,
        private val fragment: PublicationsFragment
    ) {
        suspend fun collect() {

            flow.collect { viewEffect: PublicationsHubViewModel.UiEvent ->
                PublicationsHubViewEffectCollector.ViewEffectFlowCollector.ViewEffectHandler(
                    viewEffect,
                    fragment
                ).handle()
            }
        }

        internal class ViewEffectHandler(
            private val item: PublicationsHubViewModel.UiEvent,
            private val fragment: PublicationsFragment
        ) {
            fun handle() {
                // The tag is set just before the debug log call that uses it.
                Timber.tag("PublicationsHubFragment")
                Timber.d("processViewEffect " + item::class.java.canonicalName)

                when (item) {
                    is PublicationsHubViewModel.UiEvent.OnFilterClicked -> fragment.openFilter(
                        item.filter,
                        null
                    )

                    is PublicationsHubViewModel.UiEvent.OnSearchClicked -> {
                        // A parent fragment that implements FilterCallback takes the filter
                        // itself; otherwise the fragment's page controller opens a filtered
                        // search.
                        val filter = item.filter
                        val parentFragment = fragment.parentFragment
                        if (parentFragment is FilterCallback) {
                            parentFragment.onFilterSelected(filter)
                        } else {
                            fragment.pageController.openSearchFiltered(
                                fragment.mainRouter,
                                filter,
                                !(filter.query != null || filter.cids.isNotEmpty()),
                                ""
                            )
                        }
                    }

                    is PublicationsHubViewModel.UiEvent.OpenOrder -> {
                        val filter = item.filter
                        val cid = item.cid
                        val date = item.date
                        // The service name is used only when the filter names exactly one service;
                        // a filter with two services, or no filter at all, gives null.
                        val serviceName = if (filter != null && filter.services.size == 1) {
                            filter.services[0].name
                        } else {
                            null
                        }

                        var formattedDate: String? = null
                        // The issue date is sent only for filters sorted by Recently, and it is
                        // formatted as year-month-day with Locale.US so the digits don't depend on
                        // the device locale.
                        if (date != null && filter != null && NewspaperFilter.SortType.Recently == filter.sort) {
                            formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                        }

                        fragment.navigator.openIssueInternal(
                            fragment.dialogRouter,
                            cid,
                            serviceName,
                            formattedDate,
                            -1
                        )
                    }

                    is PublicationsHubViewModel.UiEvent.OpenDocument -> {
                        NewspaperOpenHelper.openDocument(
                            fragment.activityAsBase,
                            item.document
                        )
                    }

                    is PublicationsHubViewModel.UiEvent.OpenDeepLink -> {
                        val url = item.url
                        val link = item.link
                        // A parsed deep link is sent to the app navigator; only when there is none
                        // is the raw url opened with an ACTION_VIEW intent.
                        if (link != null) {
                            AppContainer.component().navigator()
                                .handleDeepLink(
                                    fragment.routerFragment,
                                    fragment.dialogRouter,
                                    link
                                )
                        } else {
                            fragment.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        }
                    }

                    is PublicationsHubViewModel.UiEvent.OpenProduct -> {
                        val productId = item.productId
                        // When the product has already been bought, an eligibility error alert is
                        // shown instead of the premium landing page.
                        if (item.showPurchasedDialog) {
                            val errorTitle =
                                fragment.getString(R.string.trial_error_eligibility_title)
                            val errorMessage =
                                fragment.getString(R.string.trial_error_eligibility_product)
                            fragment.showAlertDialog(errorTitle, errorMessage)
                        } else {
                            // The landing page gets its arguments in a bundle under the keys
                            // "is_long" and "product_id".
                            fragment.navigator.openPremiumLanding(
                                fragment.dialogRouter,
                                bundleOf(
                                    "is_long" to true,
                                    "product_id" to productId
                                )
                            )
                        }
                    }

                    is PublicationsHubViewModel.UiEvent.OpenFreeTrial -> {
                        val eligible = item.eligible
                        val isPremium = item.isPremium
                        val errorTitle = fragment.getString(R.string.trial_error_eligibility_title)
                        // Premium status is checked first, so a premium user gets the
                        // unlimited-access alert whatever the eligibility value says.
                        if (isPremium) {
                            val errorMessage =
                                fragment.getString(R.string.trial_error_eligibility_unlimited)
                            val btnText =
                                fragment.getString(R.string.trial_error_eligibility_unlimited_start_exploring)
                            fragment.showAlertDialog(errorTitle, errorMessage, btnText)
                        } else {
                            if (eligible) {
                                // An eligible non-premium user goes straight to the fragment's
                                // dialog.
                                fragment.showDialog()
                            } else {
                                // A non-eligible user gets a yes/no alert, which is built only
                                // while the fragment is attached to an activity; without one,
                                // nothing is shown.
                                fragment.activity?.let { activity ->
                                    val alertDialog = Builder(activity)
                                        .setTitle(errorTitle)
                                        .setMessage(fragment.getString(R.string.trial_error_eligibility))
                                        .setPositiveButton(
                                            R.string.btn_yes,
                                            AlertClickListener(fragment, 8)
                                        )
                                        .setNegativeButton(
                                            R.string.btn_no,
                                            DialogClickListener.DISMISS_ACTION
                                        ).create()
                                    alertDialog.show()
                                }
                            }
                        }
                    }

                    is PublicationsHubViewModel.UiEvent.Dismiss -> {
                        // The dialog is opened only once
                        if (!DialogGate.shown) {
                            AppContainer.component().navigator().openDialog(fragment.dialogRouter)
                            // The gate is set only after openDialog returns, so if that call
                            // throws, a later Dismiss event tries again.
                            DialogGate.shown = true
                        }
                    }
                }
            }
        }
    }
}
