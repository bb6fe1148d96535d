package subscriptions

import app.download.ui.NewspaperOpenHandler
import app.model.newspaper.Publication
import io.a_2 as DisposableBag

/** The thumbnail of the issue on the order page: drawn like any catalog issue, and a click opens it. */
class SubscriptionNewspapersPage(
    newspaper: Publication,
    subscription: DisposableBag,
    baseUrl: String,
    thumbnailWidth: Int,
    thumbnailHeight: Int
) : NewspaperOpenHandler(newspaper, subscription, baseUrl, thumbnailWidth, thumbnailHeight, false, false, false)
