package app.download.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.account.PayloadClickListener
import app.books.BookRepository
import app.core.PageImageUrlResolver
import app.core.RadioItem
import app.glide.ThumbnailUrl
import app.library.BookOpener
import com.braze.ui.widget.a_2
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import io.a_2 as DisposableBag
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * What a thumbnail view shows of one catalog or library item: its cover, title, date, ribbon and
 * download state, and what a click on it does.
 */
abstract class ItemModel @JvmOverloads constructor(
    @JvmField val item: RadioItem,
    @JvmField val subscription: DisposableBag,
    @JvmField val baseUrl: String,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val mode: NewspaperFilter.Mode = NewspaperFilter.Mode.All
) {
    enum class RibbonType { None, Free, SampleIssue, SampleBook, New, Sponsored }

    /** What the item was listed under; rows of a DateSection show no date of their own. */
    open val source: Any? get() = item

    abstract fun onItemClick(context: Context, view: View, openForReading: Boolean)

    open fun onItemBound(context: Context?, view: View, invalidatedModel: Boolean) {}

    open fun getBookOpener(): BookOpener? = null

    open fun getActionHandler(): BookRepository? = null

    open fun isCatalogItem(): Boolean = true

    fun title(): String? = item.title

    fun author(): String? = (item as? Book)?.author

    fun dateText(context: Context): String =
        item.issueDate?.let { android.text.format.DateFormat.getMediumDateFormat(context).format(it) } ?: ""

    fun isSmartLayout(): Boolean = item.enableSmart

    open fun ribbon(): RibbonType = when {
        item.isSponsored -> RibbonType.Sponsored
        isCatalogItem() && item.isFree -> RibbonType.Free
        else -> RibbonType.None
    }

    /** The cover to load: a book's preview, or the publication's thumbnail from the url pattern. */
    open fun getThumbnail(): Any? {
        val resolver = PageImageUrlResolver()
        if (item is Book || baseUrl.isEmpty()) {
            val url = resolver.resolveUrl(item.previewUrl, PageImageUrlResolver.ResolvePageUriParams(item.cid, width))
            return url.ifEmpty { null }
        }
        val parts = resolver.resolve(baseUrl, PageImageUrlResolver.PageImageParams(
            item.cid, 1, item.issueDate, null, item.issueVersion, height, width, null, null)) ?: return null
        return ThumbnailUrl.create(parts.first, parts.second)
    }

    open fun processBitmap(bitmap: Bitmap): Bitmap? = decorate(bitmap)

    /** Fits the bitmap into the model's width and height, keeping its proportions. */
    fun decorate(bitmap: Bitmap): Bitmap {
        if (width <= 0 || height <= 0 || bitmap.width <= 0 || bitmap.height <= 0) return bitmap
        val scale = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
        val h = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
        return if (w == bitmap.width && h == bitmap.height) bitmap else Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    /** Download state of the item; a click on the progress cancels, starts or opens it. */
    open fun createStateHolder(): DownloadStateTracker =
        DownloadStateTracker(item, subscription, getActionHandler()) { activity: Activity, view: View, state: DownloadStateTracker.State ->
            when (state.status) {
                NewspaperDownloadProgress.Status.Downloading -> state.item?.cancelDownload()
                NewspaperDownloadProgress.Status.Cloud -> state.item?.startDownload()
                else -> onItemClick(activity, view, true)
            }
            Unit
        }

    /** Click listener of the row (openForReading) or of its title and date. */
    fun dispatch(openForReading: Boolean, view: View): View.OnClickListener =
        if (openForReading) PayloadClickListener(this, view, 10) else a_2(this, view, 6)
}
