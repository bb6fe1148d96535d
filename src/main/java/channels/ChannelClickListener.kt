package channels

import app.channels.oem.OemChannelsFragment
import app.core.locator.AppContainer
import app.model.newspaper.Publication
import app.navigation2.AppNavigator

/** A tapped channel closes the channels dialog and opens the channel's latest issue. */
class ChannelClickListener(private val fragment: OemChannelsFragment) : ChannelsAdapter.ItemClickListener {
    override fun onItemClick(publication: Publication) {
        val router = AppNavigator.findRouter(fragment.context)
        fragment.dismiss()
        AppContainer.getInstance().navigationController.openIssueByCidAndDate(router, publication.cid, publication.serviceName, publication.issueDate)
    }
}
