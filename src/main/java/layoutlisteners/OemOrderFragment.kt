/*
 * Shows the order screen for one title's issue. The cid and issue date come from the arguments and
 * are replaced by saved state when present. onCreateView builds an IssueDetailViewModel, looks up
 * the newspaper, fills a new OrderState and sizes the cover. It then pushes the first values into
 * the model's streams, and subscribe(view) ties each view to one stream. If the newspaper is
 * missing or the catalog is still updating, the screen waits for one UserSignedInEvent and then
 * detaches and reattaches itself to run onCreateView again. Pause and destroy clear the model's
 * date format cache.
 */
package layoutlisteners

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.button.MaterialButton
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import app.dispatch.CallbackDispatcher
import app.dispatch.CallbackDispatcher2
import app.account.ConsumerDispatcher
import app.account.DispatchClickListener
import app.api.ProfileNames
import app.article.actions.MultiCallback
import app.ralraro.NavigationClickListener
import app.auth.ViewBindRunnable
import app.core.ContextHolder
import app.core.OrderHelper
import app.api.ImageUrls
import app.callbacks3.ResultConsumer
import app.core.locator.AppContainer
import app.di2.AppInitializer
import config.Config
import app.flow.ui.BaseController
import app.issues.IssueDetailViewModel
import logging.Logger
import app.reader.CallbackHandler
import schedulers.SchedulerProvider
import app.bus.EventBus
import app.events.UserSignedInEvent
import app.model.newspaper.CatalogManagerRegistry
import schedulers.Schedulers
import app.subscriptions2.SubscriptionRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OemOrderFragment : BaseController() {

    /**
     * A new model is made on each onCreateView call, but only when the cache store exists.
     * onAttach checks isInitialized because the first attach comes before any view.
     */
    lateinit var viewModel: IssueDetailViewModel

    /**
     * Written in onSaveInstanceState and read back in onCreateView.
     */
    private val stateCidKey = "StateCidKey"
    private val stateIssueDateKey = "StateIssueDateKey"

    /**
     * Both values come from the arguments in onCreate. Saved instance state replaces them when the
     * view is recreated.
     */
    lateinit var cid: String
    lateinit var issueDate: Date

    var isRestored: Boolean = false

    companion object {

    }

    // The arguments are set after construction, so they are read here rather than in init.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cid = args.getString("new_order_cid", null)

        // The argument date is eight digits, year then month then day, parsed in local time. If
        // parsing fails (an issue link may carry no date), the exception is logged and
        // onCreateView takes the title's latest issue date.
        try {
            val dateStr = args.getString("new_order_date", null)
            // Locale.US keeps the digit pattern independent of the device locale. A null date
            // string makes parse throw, which lands in the catch below and leaves issueDate unset.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
            val date = sdf.parse(dateStr)
            issueDate = date
        } catch (e: Exception) {
            Logger.tag("OemOrderFragment")
            Logger.d(e)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The newspaper is bound only when the activity is a base activity. onResume binds it
        // again. On the first attach the view model is made later, in onCreateView.
        if (this::viewModel.isInitialized) activityAsBase?.let {
            viewModel.bind(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val appComponent = AppInitializer.holder.getCacheStore()
        if (appComponent != null) {
            // The model gets the application context through ContextHolder, not the activity.
            viewModel = IssueDetailViewModel(ContextHolder(requireContext().applicationContext))
        }

        if (savedInstanceState != null) {
            // A saved cid replaces the argument, and a missing key gives an empty string. The date
            // is restored only when its key is present, because onSaveInstanceState writes it only
            // once it is set.
            cid = savedInstanceState.getString(stateCidKey, "")
            if (savedInstanceState.containsKey(stateIssueDateKey)) {
                issueDate = Date(savedInstanceState.getLong(stateIssueDateKey))
            }
        }

        val view = inflater.inflate(R.layout.oem_order_view, container, false)

        view.setOnClickListener(NavigationClickListener.TYPE_0)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The back arrow is tinted with the theme's colorTintPrimary. With resolveRefs true,
        // typedValue.data holds the colour itself. API 29 and later take a BlendModeColorFilter,
        // and older versions take the PorterDuff call. A null drawable is skipped by the safe
        // calls.
        val dbDescription = ContextCompat.getDrawable(
                toolbar.context,
                R.drawable.ic_arrow_back_black_24dp
        )
        val typedValue = TypedValue()
        toolbar.context.theme.resolveAttribute(
                R.attr.colorTintPrimary,
                typedValue,
                true
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dbDescription?.colorFilter =
                    BlendModeColorFilter(
                            typedValue.data,
                            BlendMode.SRC_ATOP
                    )
        } else {
            dbDescription?.setColorFilter(
                    typedValue.data,
                    PorterDuff.Mode.SRC_ATOP
            )
        }

        toolbar.navigationIcon = dbDescription

        toolbar.setNavigationOnClickListener(com.braze.ui.inappmessage.views.ClickListeners(this, 10))

        val point = Config.screenSize(view.context)
        val model = viewModel
        val orderCid = cid
        // The cover fits into half the screen width and the screen height minus 200dp
        val maxWidth = point.x / 2
        // With a 1080 by 1920 px screen at density 3, maxWidth is 540 and maxHeight is 1920 - 600
        // = 1320.
        val maxHeight = point.y - (200 * Config.density).toInt()
        // The order and newspaper fields are filled between setProgressVisible(true) and
        // setProgressVisible(false).
        model.setProgressVisible(true)
        val newspaper = AppContainer.getInstance().newspaperProvider.getNewspaper(null, orderCid)
        if (newspaper == null || CatalogManagerRegistry.managers.get(android.support.v4.media.session.d_2.d().id)?.updating == true) {
            // The catalog is not stored yet, or its load has stored the titles but not their latest issues (radio, sizes)
            // yet (a link or push opened at the start): the screen is built again once the catalog's load is told
            // (UserSignedInEvent, posted when a service's catalog is stored).
            subscription.add(EventBus.listen(UserSignedInEvent::class.java).firstElement()
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe { _ ->
                        if (isAdded) {
                            // Detaching and then attaching runs onCreateView again, this time with
                            // the stored catalog. firstElement makes this happen once, isAdded
                            // skips it if the fragment was removed meanwhile, and the now-commits
                            // run at once even after state is saved.
                            parentFragmentManager.beginTransaction().detach(this).commitNowAllowingStateLoss()
                            parentFragmentManager.beginTransaction().attach(this).commitNowAllowingStateLoss()
                        }
                    })
            // In this case the bare layout is returned with no stream subscriptions and no model
            // newspaper, so onResume does not bind.
            return view
        }
        model.newspaper = newspaper
        // A date from the arguments or from saved state wins. Otherwise the newspaper's issue date
        // is used, or the current time when it has none, and the chosen date is written back onto
        // the newspaper.
        if (!this::issueDate.isInitialized) issueDate = newspaper.issueDate ?: Date()
        model.newspaper.issueDate = issueDate
        // Each build starts a fresh OrderState that carries the cid, issue date, service, profile
        // name and download flag.
        model.result = OrderHelper.OrderState()
        model.result.cid = orderCid
        model.result.issueDate = IssueDateInfo(model.newspaper)
        model.result.service = android.support.v4.media.session.d_2.d()
        if (model.result.service.profileName == null) {
            // A service without its own profile name gets one from ProfileNames.forService.
            model.result.profileName = ProfileNames.forService(model.result.service)
        } else {
            model.result.profileName = model.result.service.profileName
        }
        // The download flag is true only when a subscription exists for this cid and service.
        model.result.download =
                SubscriptionRepository.findSubscription(model.result.cid, model.result.service) != null
        val source = model.newspaper
        // The larger of the two ratios is taken as scale, so the cover fits both limits.
        // downloadCount is the height and pageCount the width. With pageCount 1080, downloadCount
        // 1500 and limits 540 by 1320, the ratios are 2.0 and about 1.14, so scale is 2.0 and the
        // thumbnail is 540 by 750. If both counts are 0, the division gives NaN, and toInt turns
        // that into 0.
        val scale = Math.max(source.downloadCount.toFloat() / maxHeight, source.pageCount.toFloat() / maxWidth)
        model.thumbnailWidth = (source.pageCount / scale).toInt()
        model.thumbnailHeight = (source.downloadCount / scale).toInt()
        // These first values are emitted before subscribe(view) attaches the view consumers
        // further down.
        model.radioSupported.onNext(model.newspaper.isRadioSupported())
        model.notifySelection()
        model.setProgressVisible(false)
        // The calendar is enabled unless the configuration hides it.
        model.enabled.onNext(!AppContainer.getInstance().configuration.features.calendarHidden)
        model.dateChanges.onNext(model.result.issueDate)
        model.updateDownloadState()
        // The thumbnail URL is fetched on the background scheduler, and ConsumerDispatcher gets it
        // on success. Once it arrives, ViewBindRunnable runs on the main thread with the model,
        // this fragment and the root view.
        val profileSource = ImageUrls.getThumbnailUrl(model.result.service)
                .doOnSuccess(ConsumerDispatcher(model, 26))
        subscription.add(
                profileSource.hide()
                        .subscribeOn(Schedulers.BACKGROUND)
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe { _ -> ViewBindRunnable(model, this, view, 2).run() }
        )

        subscribe(view)

        // The thumbnail is updated last, after the model's size and state are set.
        view.findViewById<OrderThumbnailView>(R.id.thumbnailView).update()

        return view
    }

    /**
     * Pairs each view with one model stream, observed on the main thread. Every disposable goes
     * into the base's subscription. It expects viewModel to be set and the layout to contain every
     * id looked up here.
     */
    private fun subscribe(view: View) {
        val listenButton = view.findViewById<View>(R.id.toolbar_listen)
        subscription.add(
                viewModel.radioSupported
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                ResultConsumer(
                                        listenButton,
                                        24
                                )
                        )
        )
        listenButton.setOnClickListener(
                com.braze.ui.inappmessage.views.ViewClickDispatcher(
                        this,
                        viewModel,
                        9
                )
        )

        // The switch shows downloadSelected, and its own changes go back to the model through
        // CheckedChangeListener.
        val subscribeCheckBox = view.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        subscription.add(
                viewModel.downloadSelected
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                MultiCallback(
                                        this,
                                        subscribeCheckBox,
                                        3
                                )
                        )
        )
        subscribeCheckBox.setOnCheckedChangeListener(
                CheckedChangeListener(
                        this,
                        viewModel
                )
        )

        val calendar = view.findViewById<CalendarView>(R.id.calendar_view)
        subscription.add(
                viewModel.enabled
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                CalendarConsumer(
                                        viewModel,
                                        calendar
                                )
                        )
        )

        // The progress stream is consumed by the fragment itself and not by a view.
        subscription.add(
                viewModel.progressVisible
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                ResultConsumer(
                                        this,
                                        25
                                )
                        )
        )

        val okButton =
                view.findViewById<MaterialButton>(R.id.order_btn_ok)

        // The loading stream drives the OK button, and a click on it goes to the model.
        subscription.add(
                viewModel.loading
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                CallbackDispatcher2(
                                        okButton,
                                        23
                                )
                        )
        )
        okButton.setOnClickListener(DispatchClickListener(viewModel, 13))

        val downloadProgress =
                view.findViewById<NewspaperDownloadProgress>(R.id.order_download_progress)
        // The download progress view follows three streams: the library group item, the model's
        // changes and the download state. Its click goes back to the model.
        subscription.add(
                viewModel.libraryGroupItem
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                CallbackDispatcher(
                                        downloadProgress,
                                        22
                                )
                        )
        )
        subscription.add(
                viewModel.changes
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                CallbackDispatcher2(
                                        downloadProgress,
                                        22
                                )
                        )
        )
        // Each download state is applied with a second argument of 0.
        subscription.add(
            viewModel.downloadState.observeOn(SchedulerProvider.mainThread())
                    .subscribe(
                        { state -> downloadProgress.setState(state, 0) }
                    )
        )
        downloadProgress.setOnClickListener(
                com.braze.ui.inappmessage.factories.ClickListeners(viewModel, 8)
        )
        subscription.add(
                viewModel.searchEvents
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                ConsumerDispatcher(this, 20)
                        )
        )

        // Date changes go to CallbackHandler with the fragment and the model. The initial date was
        // emitted before this point in onCreateView.
        subscription.add(
                viewModel.dateChanges
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(
                                CallbackHandler(this, viewModel, 5)
                        )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both pause and destroy clear the date format cache. These calls read viewModel, which
        // must already be set by then.
        viewModel.dateFormatCache.set(null)
    }

    override fun onPause() {
        super.onPause()
        viewModel.dateFormatCache.set(null)
    }

    override fun onResume() {
        super.onResume()

        // The newspaper is re-bound on every resume, in addition to the bind in onAttach (none while the screen
        // waits for the catalog).
        if (viewModel.newspaper != null) activityAsBase?.let { viewModel.bind(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(stateCidKey, cid)
        // The cid is always written, and the date only once it has been set, which matches the
        // containsKey check in onCreateView.
        if (this::issueDate.isInitialized) outState.putLong(stateIssueDateKey, issueDate.time)
    }
}
