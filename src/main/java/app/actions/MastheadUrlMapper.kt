package app.actions

import app.model.newspaper.Publication
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import io.reactivex.SingleSource

/** Keeps the loaded masthead on the title and gives the URL of its white or colour image at the width. */
class MastheadUrlMapper(
    private val newspaper: Publication,
    private val white: Boolean,
    private val width: Int,
) : io.reactivex.functions.Function<MastheadInfo, SingleSource<String>> {
    override fun apply(masthead: MastheadInfo): SingleSource<String> {
        newspaper.masthead = masthead
        return MastheadInfo.loadImageUrl(if (white) masthead.whiteImageId else masthead.colorImageId, width)
    }
}
