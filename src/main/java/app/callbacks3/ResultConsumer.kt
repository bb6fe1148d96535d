/*
 * Implements an RxJava Consumer whose accept method picks one of thirty branches from the integer
 * kind given at construction, then casts both the stored target and the emitted value to the types
 * that branch expects. Each branch either forwards the value to the target, updates the target's
 * state, shows UI, or logs, and then returns without producing anything. The consumer holds only
 * its two constructor fields, so any state lives in the targets. A kind paired with a target or
 * value of the wrong type fails at the cast with ClassCastException.
 */
package app.callbacks3

import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.view.View
import au.com.pacificmags.digital.diabeticliving.R
import com.android.billingclient.api.Purchase
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.downloading.DownloadService
import accounts.AccountsViewModel
import app.account.DialogClickListener
import accounts.MenuEvent
import app.ads.AdManager
import app.analytics.AnalyticsTracker
import app.analytics.BrazeEventTracker
import app.account.AuthViewModel
import app.account.ProviderEvent
import app.auth2.PianoIdFragment
import app.billing.BillingService
import app.books.ServiceStateCache
import app.books.SignInManager
import app.collection.CollectionViewModel
import app.ui.collections.CollectionsViewModel
import app.core.locator.AppContainer
import app.service.ServiceWrapper
import app.data.BaseDao
import externalauth.ExternalAuthProvider
import app.feed.FeedController
import app.features.ServiceListener
import app.dispatch.CallbackDispatcher2
import app.hub.HubViewModel
import app.issues.IssuesViewModel
import app.logging.FileLogger
import app.mylibrary.MyLibraryViewModel
import app.network.NetworkRequests
import app.newspapers.PublicationsViewModel
import offlinestore.ApiOfflineStore as OfflineStore
import app.payment3.BundlePaymentViewModel
import app.purchases.PurchaseAction
import app.registration2.RegistrationPresenter
import app.registration2.RegistrationState
import selection.ItemSelectionEvent as SelectionEvent
import app.events.ServiceChangedEvent
import app.events.ServiceEventX
import app.completion.CompletionActions
import app.library.LibraryItem
import app.events.ServiceUpdatedEvent as ServiceUpdateEvent
import app.snapshot.StateSnapshot
import app.state.SnapshotHolder
import errors.ErrorMapper
import norriria.ui.GiftedIssueFragment
import layoutlisteners.OemOrderFragment
import services.Connectivity as NetworkUtils
import app.core.Resource
import app.core.ServiceReachability
import java.util.logging.FileHandler
import java.util.logging.LogRecord

/**
 * Consumer that routes each received value to the handler selected by [kind].
 */
class ResultConsumer(val target: Any, val kind: Int) : io.reactivex.functions.Consumer<Any?> {
    /**
     * Kinds 0 to 28 each have their own branch, and every other kind value falls through to the
     * issues-selection branch at the end. Several branches ignore the emitted value and react only
     * to the fact that something was emitted.
     */
    override fun accept(result: Any?) {
        when (kind) {
            0 -> {
                val view: NewspaperView = target as NewspaperView
                val error: Throwable = result as Throwable
                // The view's logTag is passed to forest.o before the error goes to forest.d, so
                // the tag call always comes first for this kind.
                val forest = mu.a_2.a
                forest.o(view.logTag)
                forest.d(error)
                return
            }
            1 -> {
                val viewModel: AuthViewModel = target as AuthViewModel
                // Each emission sends a new OnServiceChanged effect, whatever value arrived.
                viewModel.sendEffect(ProviderEvent.OnServiceChanged())
                return
            }
            2 -> {
                val presenter: RegistrationPresenter = target as RegistrationPresenter
                val state: RegistrationState.Error = RegistrationState.Error(result as Throwable)
                presenter.setState(state)
                return
            }
            3 -> {
                val viewModel: AccountsViewModel = target as AccountsViewModel
                // Only a LoadingEffect(true) is sent here, and no branch of this consumer sends
                // the matching false.
                viewModel.sendEffect(MenuEvent.LoadingEffect(true))
                return
            }
            4 -> {
                val listener: ExternalAuthProvider.ResultListener = target as ExternalAuthProvider.ResultListener
                val error: Throwable = result as Throwable
                mu.a_2.a(error)
                // The listener receives only the message text, which is null when the throwable
                // carries no message.
                listener.onError(error.message)
                return
            }
            5 -> {
                val tracker: BrazeEventTracker = target as BrazeEventTracker
                val event: ServiceChangedEvent = result as ServiceChangedEvent
                // The user sync is keyed to the service carried by the event, not to any service
                // held by the tracker.
                tracker.syncUser(event.service)
                return
            }
            6 -> {
                val tracker: AnalyticsTracker = target as AnalyticsTracker
                tracker.initUserProperties()
                return
            }
            7 -> {
                val service: KymAnalyticsDataService = target as KymAnalyticsDataService
                // A false value skips the whole branch, so stored payloads are neither read,
                // deleted nor sent until a true arrives.
                val available: Boolean = result as Boolean
                if (available) {
                    val store: OfflineStore = service.offlineStore
                    val list = ArrayList<String>()
                    // Every row whose key column equals KymAnalytics is read from the
                    // custom_analytics_offline table. If the cursor is null, the list stays empty
                    // and nothing is deleted or posted.
                    val cursor: Cursor? = BaseDao.query((store.store as ServiceWrapper).databaseHelper.openDatabase(),
                            "custom_analytics_offline", null, "key='KymAnalytics'", null, null)
                    cursor?.use {
                        val idxMessage = it.getColumnIndex("payload")
                        while (it.moveToNext()) {
                            val message: String = it.getString(idxMessage)
                            list.add(message)
                        }
                    }
                    // Stored payloads are removed before being resent
                    if (!list.isEmpty()) {
                        // The database is opened a second time for the delete. If that returns
                        // null, the delete is skipped but the payloads already read are still
                        // posted.
                        val database: SQLiteDatabase? = (store.store as ServiceWrapper).databaseHelper.openDatabase()
                        if (database != null) {
                            try {
                                database.delete("custom_analytics_offline", "key='KymAnalytics'", null)
                            } catch (e: Exception) {
                                // A failed delete is only logged, and posting still goes ahead
                                // with the rows read above.
                                mu.a_2.a.d(e)
                            }
                        }
                    }
                    // Payloads are posted one by one in cursor order. For example, three stored
                    // rows give three postData calls.
                    for (payload in list) {
                        service.postData(payload)
                    }
                }
                return
            }
            8 -> {
                val fragment: GiftedIssueFragment = target as GiftedIssueFragment
                // The progress view is hidden before the attachment check, so it disappears even
                // when no dialog can be shown.
                fragment.progressView.visibility = View.GONE
                // Both conditions must hold before any dialog is built, and they are what the
                // activity!! calls below rely on.
                if (fragment.activity != null && fragment.isAdded) {
                    // Both dialogs share the same close button. Offline, the positive button leads
                    // to settings; when connected, it is a contact action instead.
                    if (!NetworkUtils.isConnected()) {
                        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.activity!!)
                        builder.setTitle(R.string.error_no_internet_connection)
                        builder.setMessage(R.string.error_no_internet_connection_description)
                        builder.setNegativeButton(R.string.close, DialogClickListener(fragment, 1))
                        builder.setPositiveButton(R.string.main_settings, ConfirmClickListener(fragment, 2))
                        builder.show()
                    } else {
                        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.activity!!)
                        builder.setTitle(R.string.unexpected_error)
                        builder.setMessage(R.string.unexpected_error_description)
                        builder.setNegativeButton(R.string.close, DialogClickListener(fragment, 1))
                        builder.setPositiveButton(R.string.contact_us, DialogActionListener(fragment, 4))
                        builder.show()
                    }
                }
                return
            }
            9 -> {
                val reachability: ServiceReachability = target as ServiceReachability
                val event: ServiceEventX = result as ServiceEventX
                val service: Service? = event.service
                if (service != null) {
                    var added = false
                    // The contains-then-add runs under a lock on the collection itself, so two
                    // concurrent events for the same service add it only once.
                    synchronized(reachability.cachedServices) {
                        if (!reachability.cachedServices.contains(service)) {
                            reachability.cachedServices.add(service)
                            added = true
                        }
                    }
                    // The cache is published outside the lock, and only when this event actually
                    // added a service.
                    if (added) {
                        reachability.publishCache()
                    }
                }
                // A refresh is scheduled for every event, including ones with a null service or
                // one already cached.
                ServiceReachability.scheduleRefresh(reachability)
                return
            }
            10 -> {
                // The target is not used here; the tag is always the simple class name of
                // AdManager.
                val error: Throwable = result as Throwable
                val forest = mu.a_2.a
                forest.o(AdManager::class.java.simpleName)
                forest.d(error)
                return
            }
            11 -> {
                val service: DownloadService = target as DownloadService
                val connected: Boolean = result as Boolean
                service.onConnectivityChanged(connected)
                return
            }
            12 -> {
                val holder: SnapshotHolder = target as SnapshotHolder
                // Each emission replaces the previous snapshot, so the holder keeps only the
                // latest one.
                holder.snapshot = result as StateSnapshot
                return
            }
            13 -> {
                val logger: FileLogger = target as FileLogger
                val record: LogRecord = result as LogRecord
                val fileHandler: FileHandler? = logger.fileHandler
                // When the logger has no file handler, the record is dropped without error.
                fileHandler?.publish(record)
                return
            }
            14 -> {
                val manager: SignInManager = target as SignInManager
                // The emitted value is ignored. Each emission starts a new request whose result
                // goes through a dispatcher built with this manager and kind 6.
                val handler = CallbackDispatcher2(manager, 6)
                NetworkRequests.request().d(no.d_2(handler))
                return
            }
            15 -> {
                val cache: ServiceStateCache = target as ServiceStateCache
                val event: ServiceUpdateEvent = result as ServiceUpdateEvent
                // The service's state is set to Loading before load is called, so observers see
                // Loading before any result of that load.
                cache.stateOf(event.service).c(Resource.Loading())
                cache.load(event.service)
                return
            }
            16 -> {
                val activity: Activity = target as Activity
                var message: String? = (result as Throwable).message
                // TextUtils.isEmpty treats both null and an empty string as empty, so either one
                // falls back to the network error text.
                if (TextUtils.isEmpty(message)) {
                    message = AppContainer.get().context.resources.getString(R.string.error_network_error)
                }
                // Two server codes are mapped to localized text by exact match. For example,
                // "BookmarkLimitExceeded" becomes the bookmark-limit string, while any other
                // message is shown unchanged.
                if (message == "BookmarkLimitPerIssueExceeded") {
                    message = AppContainer.get().context.resources
                            .getString(R.string.error_bookmark_limit_per_issue_exceeded)
                } else if (message == "BookmarkLimitExceeded") {
                    message = AppContainer.get().context.resources.getString(R.string.error_bookmark_limit_exceeded)
                }
                AppContainer.get().dialogs().createErrorDialog(activity, activity.getString(R.string.error_dialog_title), message).show()
                return
            }
            17 -> {
                val listener: ServiceListener = target as ServiceListener
                listener.refresh()
                return
            }
            18 -> {
                val billingService: BillingService = target as BillingService
                // The value must be a Pair of a purchase list and a Boolean flag. An empty list
                // means no actions are created.
                val pair = result as kotlin.Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val purchases = pair.first as List<Purchase>
                val booleanValue: Boolean = pair.second as Boolean
                for (purchase in purchases) {
                    val action = PurchaseAction(billingService, purchase, booleanValue)
                    // Each purchase gets its own PurchaseAction carrying the same flag, and each
                    // one is subscribed separately. A failure in one action is handled by the
                    // fallback consumer and does not stop the others.
                    oo.g_2(action).u(ho.a_2.a()).s(CompletionActions.DONE, ErrorConsumers.LOG_ERROR_FALLBACK)
                }
                return
            }
            19 -> {
                val viewModel: MyLibraryViewModel = target as MyLibraryViewModel
                val list = result as List<*>
                // Loading is switched off before the items are published, for every list,
                // including an empty one.
                viewModel.loadingSubject.publish(false)
                viewModel.itemsSubject.publish(list)
                return
            }
            20 -> {
                val controller: FeedController = target as FeedController
                // Refresh happens only while the controller reports itself enabled. Otherwise the
                // emission is dropped.
                if (controller.isEnabled()) {
                    controller.refresh()
                }
                return
            }
            21 -> {
                val fragment: PianoIdFragment = target as PianoIdFragment
                // The dialog is dismissed whatever value arrived.
                fragment.progressDialog.dismiss()
                return
            }
            22 -> {
                val viewModel: CollectionViewModel = target as CollectionViewModel
                val error: Throwable = result as Throwable
                // The error is turned into a resource through ErrorMapper using the view model's
                // resourcesManager, and that replaces the articles state.
                viewModel.articlesState.setValue(ErrorMapper.toResource(error, viewModel.resourcesManager))
                return
            }
            23 -> {
                val viewModel: CollectionsViewModel = target as CollectionsViewModel
                val error: Throwable = result as Throwable
                // This mirrors kind 22 but writes to the collections state.
                viewModel.collectionsState.setValue(ErrorMapper.toResource(error, viewModel.resourcesManager))
                return
            }
            24 -> {
                val radio: View = target as View
                // True maps to 0, which is View.VISIBLE, and false maps to 8, which is View.GONE.
                val visibility: Int = if ((result as Boolean)) 0 else 8
                radio.setVisibility(visibility)
                return
            }
            25 -> {
                val fragment: OemOrderFragment = target as OemOrderFragment
                val loading: Boolean = result as Boolean
                // True shows the progress dialog with a null argument, and false hides it.
                if (loading) {
                    fragment.showProgressDialog(null)
                } else {
                    fragment.hideProgressDialog()
                }
                return
            }
            26 -> {
                val viewModel: HubViewModel = target as HubViewModel
                // Reload is skipped only while the view state is the Opened instance, checked by
                // identity.
                if (viewModel.viewState !== HubViewModel.ViewState.Opened) {
                    viewModel.reload()
                }
                return
            }
            27 -> {
                val viewModel: PublicationsViewModel = target as PublicationsViewModel
                // Sections reload only for a non-null event whose service is non-null and
                // activated. Any other case does nothing.
                val event: ServiceEventX? = result as ServiceEventX?
                if (event != null) {
                    val service: Service? = event.service
                    if (service != null && service.activated) {
                        viewModel.loadSections()
                    }
                }
                return
            }
            28 -> {
                val viewModel: BundlePaymentViewModel = target as BundlePaymentViewModel
                // Every emission triggers a reload, and the value is ignored.
                viewModel.reload()
                return
            }
            else -> {
                // The result must be an ItemSelectionEvent. The selection is changed in place and
                // then emitted again as a whole.
                val viewModel: IssuesViewModel = target as IssuesViewModel
                val event: SelectionEvent = result as SelectionEvent
                if (event.selected) {
                    viewModel.selection.add(event.item)
                } else {
                    viewModel.selection.remove(event.item)
                }
                @Suppress("UNCHECKED_CAST")
                viewModel.selectedItems.c(viewModel.selection as Set<LibraryItem>)
                return
            }
        }
    }
}
