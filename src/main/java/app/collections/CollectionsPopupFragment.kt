/*
 * Dialog that lists collections in an expandable list and closes as soon as the view model
 * publishes a result. onAttach must run first, because it fills the factory that the lazy
 * viewModel delegate reads on its first access in onCreateView. onCreateView starts the view model
 * from the fragment arguments, then observes two streams: resultState dismisses the dialog and
 * groupsState builds a fresh adapter. After that it finds the views and sets up the toolbar from
 * two view-model flags.
 */
package app.collections

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.locator.AppContainer
import app.di2.AppInitializer
import app.di2.DaggerAppComponent
import app.flow.ui.BaseDialogFragment
import app.ui.collections.CollectionsViewModel
import insets.applyWindowInsets
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.view.LoadingStatusView

class CollectionsPopupFragment : BaseDialogFragment() {

    /**
     * If the injector holder has no cacheStore during onAttach, this stays unset and the first
     * viewModel access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel by viewModels<CollectionsViewModel> {
        viewModelProvider
    }

    @JvmField var toolbar: Toolbar? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // get a reference to the app's injector
        val injector = AppInitializer.holder.cacheStore

        injector?.let {
            viewModelProvider = (it as DaggerAppComponent).viewModelFactory.get()
        }

        activity?.let {
            val appContainer = AppContainer.getInstance()
            // Recorded on each attach, and only while an activity is present.
            appContainer.analytics.onCollectionsShown(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.collections_popup,
            container,
            false
        )

        // A missing cid becomes "", while a missing list or profile id is passed on as null.
        viewModel.init(
            arguments?.getString("COLLECTIONS_CID") ?: "",
            arguments?.getParcelableArrayList<Collection>("COLLECTIONS")?.toList(),
            arguments?.getString("COLLECTIONS_PROFILE_ID")
        )

        // Any emission dismisses the dialog, whatever its value.
        viewModel.resultState.observe(viewLifecycleOwner) {
            dismiss()
        }

        // recyclerView is still null here. LiveData delivers only once the view lifecycle is
        // started, which happens after onCreateView returns and the lookups below have run.
        viewModel.groupsState.observe(viewLifecycleOwner) { groups ->
            recyclerView?.adapter = CollectionsExpandableAdapter(groups).apply {
                listener = DialogCollectionListener(this@CollectionsPopupFragment)
                // The profile id of an existing result takes priority; otherwise the view model's
                // title is used as the name sent with each pick.
                collectionName = viewModel.resultState.value?.data?.profileId ?: viewModel.title
            }
        }

        toolbar = view.findViewById(R.id.oem_collections_toolbar)
        loadingStatusView = view.findViewById(R.id.collections_loading_status_view)
        recyclerView = view.findViewById(R.id.collections_list)

        recyclerView?.let { recyclerView ->
            val parentToolbar = view.findViewById<Toolbar>(R.id.oem_collections_toolbar)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addOnScrollListener(
                    ToolbarColorScrollListener(parentToolbar)
            )
        }
        toolbar?.findViewById<TextView>(R.id.oem_collections_title)?.apply {
            // The title and logo are shown oppositely: when the feature is enabled the logo shows
            // and the title hides, and when it is disabled the reverse.
            visibility = if (!viewModel.isFeatureEnabled())
                View.VISIBLE
            else
                View.GONE
        }
        toolbar?.findViewById<ImageView>(R.id.oem_collections_logo)?.apply {
            // The tint depends on isEnabled, which is a separate flag from isFeatureEnabled(), so
            // a hidden logo can still be tinted.
            if (viewModel.isEnabled) {
                setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorOnSecondary
                    )
                )
            }
            visibility =
                if (!viewModel.isFeatureEnabled()) View.GONE else View.VISIBLE
        }

        toolbar?.findViewById<ImageView>(R.id.oem_collections_close)?.apply {
            setOnClickListener {
                dismiss()
            }
        }

        loadingStatusView?.apply {
            button?.setOnClickListener {
            }
        }

        val root = view.findViewById<View>(R.id.root)
        root.applyWindowInsets()

        return view
    }

    companion object
}
