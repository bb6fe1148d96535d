/*
 * Shows a dialog that lists channels from a ChannelsViewModel. onCreateView gets or builds the
 * view model, gives it the "CHANNEL_CIDS" argument as its first selection and starts loading once.
 * It then inflates the layout, wires the close and retry buttons, and observes items to fill the
 * list. onDestroyView drops the view references.
 */
package app.channels.oem

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channels.ChannelsViewModel
import app.publications.CollectionFragment.ToolbarScrollListener
import app.core.locator.AppContainer
import app.di2.AppInitializer
import app.di2.DaggerAppComponent
import app.flow.ui.BaseDialogFragment
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import channels.ChannelClickListener
import channels.ChannelsAdapter
import `is`.Api
import java.lang.ref.WeakReference
import java.util.Objects

class OemChannelsFragment : BaseDialogFragment() {

    lateinit var viewModel: ChannelsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A WeakReference lets Api reach the hosting activity without keeping it alive after it is
        // destroyed.
        activity?.let { Api.startedActivity = WeakReference(it) }
    }

    var channelsList: RecyclerView? = null
    var loadingStatusView: LoadingStatusView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val app = AppInitializer.holder.cacheStore
        if (app != null) {
            val resourceReader = Objects.requireNonNull(
                    (app as DaggerAppComponent).appComponent.contextHelper,
                    "Cannot return null from a non-@Nullable component method")
            // ViewModelProvider calls this factory only when no ChannelsViewModel is stored for
            // this fragment yet. Otherwise it returns the stored instance, so a recreated view
            // reuses the existing selection and data.
            viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        ChannelsViewModel(resourceReader) as T
            }).get(ChannelsViewModel::class.java)
        }

        viewModel.apply {

            // A missing argument gives an empty list, so the selection becomes non-null and
            // loading still starts.
            val channels = arguments?.getStringArrayList("CHANNEL_CIDS")?.toList()
                    ?: emptyList()

            // The initial selection is applied only once per view model
            if (selectedIds == null) {
                selectedIds = channels
                loadChannels()
            }
        }

        val view = inflater.inflate(R.layout.oem_channels, container, false)

        channelsList = view.findViewById(R.id.oem_channels_list)
        loadingStatusView = view.findViewById(R.id.oem_channels_loading_status_view)

        channelsList?.let {
            view.findViewById<Toolbar>(R.id.oem_channels_toolbar).apply {
                it.layoutManager = LinearLayoutManager(it.context)
                // The scroll listener receives the toolbar (the apply receiver), while the layout
                // manager and listener are attached to the list.
                it.addOnScrollListener(ToolbarScrollListener(this))
            }
        }

        view.findViewById<View>(R.id.oem_channels_close).setOnClickListener { dismiss() }
        // The retry button on the loading status view reloads the channels through the same view
        // model.
        loadingStatusView?.getButton()?.setOnClickListener {
            viewModel.loadChannels()
        }

        viewModel.items.observe(viewLifecycleOwner) {
            channelsList?.apply {
                (adapter as? ChannelsAdapter)?.update(it.data) ?: run {
                    val listAdapter = ChannelsAdapter().apply { update(it.data) }
                    listAdapter.itemClickListener = ChannelClickListener(this@OemChannelsFragment)
                    adapter = listAdapter
                }
            }
        }

        return view

    }

    override fun onDestroyView() {

        super.onDestroyView()
        // Views are nulled here so the fragment, which outlives its view, holds no stale
        // references.
        channelsList = null
        loadingStatusView = null

    }

    companion object

}
