/*
 * Collection screen hosted by a MultipleRssHomeController: the menu opens a picker through that
 * host's view model and routers instead of this fragment's own, and the back button, title and
 * logo are hidden.
 */
package app.publications

import android.os.Bundle
import android.view.View
import androidx.lifecycle.z_2
import config.AppConfiguration
import app.core.Resource
import lk.CollectionList
import au.com.pacificmags.digital.diabeticliving.R
import app.home.CollectionSelectionCallback
import app.home.MultipleRssHomeController
import app.home.PageSelectedCidHandler

/**
 * Runs inside an MultipleRssHomeController host; its dialogs and their results go through that
 * host's controller.
 */
class RssCollectionFragment : CollectionFragment() {

    override fun showCollectionsDialog(view: View) {
        // The cast throws if the router has no MultipleRssHomeController.
        val controller = routerFragment?.getFragments()?.firstOrNull { it is MultipleRssHomeController } as MultipleRssHomeController
        // Publications RSS mode opens a channel picker seeded with the host's channel cids when
        // its feed result has data; any other mode opens the collections picker with an empty
        // bundle.
        if (controller.viewModel.hubMode == AppConfiguration.CollectionType.PublicationsRSSFeed) {
            val args = Bundle()
            val channelsResource = controller.viewModel.rssFeedResult.value
            if (channelsResource != null) {
                val channels = channelsResource.data
                if (channels != null) {
                    args.putStringArrayList("CHANNEL_CIDS", ArrayList(channels))
                }
            }
            val dialogRouter = controller.dialogRouter
            if (dialogRouter != null) {
                z_2.I0(dialogRouter, "channels", PageSelectedCidHandler(controller))
            }
            controller.pageController.openChannelsBundle(controller.dialogRouter, args)
        } else {
            val dialogRouter = controller.dialogRouter
            if (dialogRouter != null) {
                z_2.I0(dialogRouter, "collections", CollectionSelectionCallback(controller))
            }
            controller.pageController.openCollectionsBundle(controller.dialogRouter, Bundle())
        }
    }

    /**
     * Runs after onCreateView, so these visibilities replace the ones set there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.collection_back).visibility = View.GONE
        // The menu is hidden only in the MULTIPLE_RSS_ONLY_TABS view mode.
        view.findViewById<View>(R.id.collection_menu).visibility = if (appConfig.home.viewMode != AppConfiguration.ViewMode.MULTIPLE_RSS_ONLY_TABS) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.toolbar_title).visibility = View.GONE
        view.findViewById<View>(R.id.collection_logo).visibility = View.GONE
    }

    /**
     * Left empty so the items state cannot change the menu visibility chosen in onViewCreated.
     */
    override fun updateMenuVisibility(collectionsResource: Resource<CollectionList>) {
    }

    companion object
}
