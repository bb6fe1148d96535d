/*
 * Shows the bundle payment options in a dialog, backed by a BundlePaymentViewModel made through
 * the Dagger view-model factory. onAttach must set that factory before anything touches the view
 * model. onViewCreated binds the list, loading view and click handlers, and builds the purchase
 * options from the arguments. On the first run only, it starts loading on the io scheduler and
 * subscribes the model to sign-in, purchase and issue events, keeping each subscription in the
 * model's disposables. Each view then observes the title, the merged item and payment states,
 * loading, selection and navigation through viewLifecycleOwner. Activity results are forwarded to
 * the model.
 */
package app.bundles2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ViewModelAction
import app.di2.AppInitializer
import app.di2.DaggerAppComponent
import app.flow.ui.BaseDialogFragment
import app.payment3.BundlePaymentViewModel
import app.payment.PaywallEvent
import app.payment.StateMerger
import au.com.pacificmags.digital.diabeticliving.R
import bundles.BundleComponents
import app.library.IssueLoader
import app.bus.EventBus
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackPredicate
import com.evsanor.pressreader.android.view.LoadingStatusView
import completableops.CompletableFromTask
import app.account.ConsumerDispatcher
import app.account.DispatchClickListener
import app.events.UserSignedInEvent as AuthEvent
import app.events.IssueEvent
import events.PurchaseEvent
import app.callbacks3.ClickHandler
import handlers.EventHandler
import livedata.MergeOtherObserver
import livedata.MergeSourceObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import app.observers.ObserverDispatcher
import paymentviews.SelectionObserver
import app.observers.DispatchObserver
import app.util.ValueHolder
import app.core.Resource
import schedulers.Schedulers
import tasks.ViewModelTask
import titles.TitleObserver

class PaymentOptionsFragment : BaseDialogFragment() {

    /**
     * Set in onAttach only when the cache store exists; otherwise the first read of viewModel
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created lazily through viewModelProvider on first access, which here happens in
     * onViewCreated, after onAttach.
     */
    val viewModel by viewModels<BundlePaymentViewModel> { viewModelProvider }

    var paymentOptionsList: RecyclerView? = null
    var loadingStatusView: LoadingStatusView? = null
    var signInView: TextView? = null

    var factory: IssueLoader? = null

    /** The order under way, until its result comes back. */
    var pendingRequest: PaywallEvent.StartOrder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.bundles_payment_options, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model receives every result, whatever the request code.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = AppInitializer.holder.getCacheStore()
        if (component != null) {
            // The cast throws ClassCastException if the store holds any other component type.
            viewModelProvider = (component as DaggerAppComponent).viewModelFactory.get()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view is torn down here; the view model and its disposables outlive it.
        BundleComponents.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        signInView = view.findViewById(R.id.oem_bundles_payment_options_sign_in)
        loadingStatusView = view.findViewById(R.id.oem_bundles_payment_options_loading_status_view)
        paymentOptionsList = view.findViewById<RecyclerView>(R.id.oem_bundles_payment_options_list)
            ?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }

        view.findViewById<View>(R.id.oem_bundles_payment_options_close)
            ?.setOnClickListener(com.braze.ui.inappmessage.ClickListeners(this, 12))

        // The sign-in link, the close button and the retry button each get a dispatcher bound to
        // this fragment with its own code.
        signInView?.setOnClickListener(ClickHandler(this@PaymentOptionsFragment, 13))

        loadingStatusView?.button?.setOnClickListener(DispatchClickListener(this@PaymentOptionsFragment, 15))

        // Missing arguments become an empty Bundle, so restoreState and the reads below see only
        // defaults.
        val arguments = arguments ?: Bundle()
        viewModel.restoreState(arguments)

        val parcelable = arguments.getParcelable<GetIssuesResponse>("get_issues_result")
        val cids = arguments.getStringArrayList("cids")
        // A null cids list stays null and any other list is copied; both flags default to false
        // when absent.
        val paymentOptions = BundlePaymentViewModel.BundlePaymentOptions(
            parcelable,
            if(cids==null) null else cids.toList(),
            arguments.getBoolean("not_allow_buying_single_issue", false), arguments.getBoolean(
                "show_single_issue_as_latest")
        )

        // Only the first call sets up loading and the bus subscriptions
        val model = viewModel
        // The view model outlives the view, so a recreated view finds options already set and only
        // re-observes.
        if (model.options == null) {
            model.options = paymentOptions
            // The list starts in Loading with an empty title until the load task completes.
            model.paymentItems.setValue(Resource.Loading())
            model.selectedTitle.setValue("")
            val disposables = model.disposables
            val task = ViewModelTask(model, 6)
            val loading = CompletableFromTask(task)
            val ioScheduler = Schedulers.io
            // The task runs on the io scheduler and its completion comes back on the main thread,
            // where ViewModelAction 5 runs.
            val scheduled = loading.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread())
            val action = ViewModelAction(model, 5)
            val observer = no.f { action.invoke() }
            scheduled.subscribe(observer)
            // Held in the model's disposables, so the load is disposed together with the other
            // subscriptions.
            disposables.add(observer)
            model.disposables.add(
                EventBus.Companion.listen(AuthEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(app.callbacks3.ResultConsumer(model, 28))
            )
            model.disposables.add(
                EventBus.Companion.listen(PurchaseEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConsumerDispatcher(model, 25))
            )
            val issueDisposables = model.disposables
            val issueEvents = EventBus.Companion.listen(IssueEvent::class.java)
            // Issue events pass through h with a predicate bound to these payment options before
            // reaching the model.
            val predicate = CallbackPredicate(paymentOptions, 13)
            issueDisposables.add(
                issueEvents.h(predicate).subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EventHandler(model, 28))
            )
        }

        // Bound to viewLifecycleOwner, so each view gets fresh observers and old ones stop when it
        // is destroyed.
        viewModel.selectedTitle.observe(viewLifecycleOwner, TitleObserver(this, 3))

        // Re-emit whenever either the items state or the payment state changes
        val stateModel = viewModel
        val itemsState = stateModel.paymentItems
        val paymentState = stateModel.paymentState
        val merger = StateMerger.instance
        val merged = MediatorLiveData<Any?>()
        // Each source observer gets the merger and the other LiveData, so a change on either side
        // is merged with the other's current value.
        merged.addSource(itemsState, MergeSourceObserver(merged, merger, paymentState))
        merged.addSource(paymentState, MergeOtherObserver(merged, merger, itemsState))
        merged.observe(viewLifecycleOwner, ObserverDispatcher(this, 5))

        viewModel.isLoading.observe(viewLifecycleOwner, DispatchObserver(this, 6))
        // A new holder per view, shared only with this SelectionObserver across its selection
        // changes.
        val selection = ValueHolder<Any?>()
        viewModel.selectedOption.observe(viewLifecycleOwner, SelectionObserver(selection, this, 1))
        viewModel.navigationEvents.observe(viewLifecycleOwner, app.collections.DispatchingObserver(this, 4))
    }

    companion object {
        /** The Java callers reach the companion under this name too. */
        @JvmField val companion = this
    }
}
