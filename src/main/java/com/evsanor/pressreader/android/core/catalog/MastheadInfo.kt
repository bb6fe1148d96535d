package com.evsanor.pressreader.android.core.catalog

import com.google.gson.annotations.SerializedName
import go.u_2
import pagesets.ImageServer

/** A title's masthead images: the white one for dark backgrounds and the colour one. */
class MastheadInfo(
    @JvmField @SerializedName(value = "whiteImageId", alternate = ["WhiteImageId"]) val whiteImageId: String? = null,
    @JvmField @SerializedName(value = "colorImageId", alternate = ["ColorImageId"]) val colorImageId: String? = null
) {
    /** The white masthead at the default feed height, for views that load it themselves. */
    val dynamicUrl: String?
        get() = whiteImageId?.let { (ImageServer.current().value as ImageServer).baseUrl + ImageRequest.create(it, DEFAULT_HEIGHT).build() }

    /** The image server query for one masthead image at a given height in pixels. */
    class ImageRequest private constructor(private val imageId: String?, private val height: Int) {
        fun build(): String = "$imageId?encoding=png&height=$height"

        companion object {
            @JvmStatic
            fun create(imageId: String?, height: Int) = ImageRequest(imageId, height)
        }
    }

    companion object {
        private const val DEFAULT_HEIGHT = 48

        /** The image's full URL on the current image server. */
        fun loadImageUrl(imageId: String?, height: Int): u_2<String> =
            u_2.r { (ImageServer.current().value as ImageServer).baseUrl + ImageRequest.create(imageId, height).build() }
    }
}
