/*
 * Shows one publication's details. onCreateView gets the view model from the app component's
 * factory, and onViewCreated wires the views, the clicks and the LiveData observers to dispatcher
 * objects. On the first view, it also hands the view model the cid, title and service name from
 * the arguments and starts loading the latest issues. onDestroyView drops the view references, and
 * showNewspaper opens an issue with caller-chosen load options.
 */
package app.publications.hub2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account.ClickDispatcher
import app.core.locator.AppComponent2
import app.core.locator.AppContainer
import app.core.locator.ComponentAccess
import app.flow.ui.BaseController
import app.home.ObserverDispatcher
import app.library.IssueLoader
import app.library.NewspaperOpenHelper
import app.observers.DispatchObserver
import app.publications.hub.PublicationDetailsViewModel
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.WebViewerLayout
import config.AppConfiguration

/** The details screen of one publication: its title, the subscribe and favorite buttons. */
class PublicationDetailsFragment : BaseController() {

    lateinit var viewModel: PublicationDetailsViewModel

    @JvmField
    var titleView: TextView? = null

    @JvmField
    var webViewer: WebViewerLayout? = null

    val config: AppConfiguration
        get() = AppContainer.getInstance().getAppConfiguration()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The component must be an AppComponent2, otherwise this cast throws.
        val factory = (ComponentAccess.component() as AppComponent2).viewModelFactoryProvider.get()
        // Scoped to this fragment's own viewModelStore, so it outlives view recreation.
        viewModel = ViewModelProvider(viewModelStore, factory).get(PublicationDetailsViewModel::class.java)
        return inflater.inflate(R.layout.fragment_publication_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.publication_details_title)
        // Added last, with zero height and weight 1, so that in a LinearLayout root it takes the
        // remaining height; the cast fails if the root is not a ViewGroup.
        webViewer = WebViewerLayout(view.context, null).also {
            (view as ViewGroup).addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        view.findViewById<View>(R.id.publication_details_subscribe).setOnClickListener(ClickDispatcher(this, 18))
        view.findViewById<View>(R.id.publication_details_favorite).setOnClickListener(app.callbacks3.ClickDispatcher(this, 19))
        // Bound to viewLifecycleOwner, so these observers go with the view and are added again for
        // each new view.
        viewModel.errorLiveData.observe(viewLifecycleOwner, DispatchObserver(this, 9))
        viewModel.downloadFinishedLiveData.observe(viewLifecycleOwner, app.collections.ObserverDispatcher(this, 3))
        viewModel.currentIssue.observe(viewLifecycleOwner, ObserverDispatcher(this, 4))
        // The view model outlives the view, so its arguments are set and its load started once.
        if (viewModel.args == null) {
            // Missing arguments become an empty Bundle, so cid, title and service name are then
            // null instead of throwing.
            val args = arguments ?: Bundle()
            viewModel.args = PublicationDetailsViewModel.PublicationDetails(args.getString(ARG_CID), args.getString(ARG_TITLE),
                args.getString(ARG_SERVICE_NAME), true, false, false, null)
            viewModel.cid = viewModel.args.cid
            viewModel.title = viewModel.args.title
            viewModel.loadLatestIssues()
        }
    }

    override fun onDestroyView() {
        // Nulled so the fragment keeps no views after its view is destroyed.
        titleView = null
        webViewer = null
        super.onDestroyView()
    }

    /**
     * Each flag is copied onto options built from info, so every call picks cache-only, download
     * and read-only on its own.
     */
    fun showNewspaper(info: NewspaperInfo, cacheOnly: Boolean, download: Boolean, readOnly: Boolean) {
        val options = IssueLoader.LoadOptions(info)
        options.isCacheOnly = cacheOnly
        options.isDownload = download
        options.isReadOnly = readOnly
        NewspaperOpenHelper.openWithOptions(activityAsBase, options, null)
    }

    companion object {
        const val ARG_CID = "cid"
        const val ARG_TITLE = "title"
        const val ARG_SERVICE_NAME = "service_name"
    }
}
