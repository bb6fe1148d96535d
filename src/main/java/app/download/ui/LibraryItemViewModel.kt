/*
 * Wraps one downloaded library item for a list cell. Two streams feed it edit mode and the current
 * selection, and error events from the bus are routed to it by cid. After either stream emits, it
 * republishes whether the item should show as selected. getThumbnail picks an image source by the
 * item's runtime type. onItemClick toggles selection while in edit mode; otherwise it opens
 * details, a book or the reader. The init subscriptions and the book-open observer are added to
 * the same subscription bag, so disposing the bag ends them together.
 */
package app.download.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.library.LibraryItem
import app.books2.BookEntry
import com.evsanor.pressreader.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.pressreader.android.publications.model.Document
import access.IssueAccessChecker
import app.callbacks3.IdleTimeoutActivity
import app.bus.EventBus
import app.core.RadioItem as CatalogItem
import app.core.PageImageUrlResolver
import ep.odyssey.PdfDocument
import events.ItemErrorEvent
import imageload.RemoteImageUrl
import imaging.ImageRequest
import io.a_2 as DisposableBag
import app.books.BookRepository
import kotlin.math.roundToInt
import app.core.locator.AppContainer
import schedulers.SchedulerProvider as MainSchedulers
import app.navigation2.AppNavigator
import opening.BookOpenErrorConsumer
import app.library.BookOpener
import app.library.NewspaperOpenHelper
import opening.OpenBookConsumer
import pdf.PdfModel
import params.ExtraParams
import app.article2.IssueLayout
import app.article2.Page
import app.article2.PageSize
import schedulers.Schedulers
import selection.ItemSelectionEvent
import streams.EventStream
import subjects.EventSubject
import app.rxsubjects.StateSubject
import app.util.ErrorMapper as TextChecks

class LibraryItemViewModel

    constructor(
        newspaper: CatalogItem,
        subscription: DisposableBag,
        baseUrl: String,
        thumbnailWidth: Int,
        thumbnailHeight: Int,
        selectedItemsObservable: EventStream<Collection<CatalogItem>>,
        isInEditModeObservable: EventStream<Boolean>
) : ItemModel(newspaper, subscription, baseUrl, thumbnailWidth, thumbnailHeight, mode = NewspaperFilter.Mode.Downloaded) {

    // Set only from selectedItemsObservable; whether the cell shows as selected also depends on
    // isInEditMode, through isSelectedInEditMode.
    var isSelectedItem = false
    var isInEditMode = false
    /** Whether the item is on screen; a hidden item drops its pending update and shows its selection state as it is. */
    /** The library's copy of the item, replaced when the library reports a change. */
    @JvmField var libraryItem: LibraryItem? = null
    /** The changes reported for the item. */
    @JvmField val updates = dp.b_2<Any?>()
    @JvmField var visible = true
    @JvmField var pending = false
    private val bookOpener: BookOpener? = null
    private val actionHandler: BookRepository? = null
    // Emits true only when the item is both selected and in edit mode; it re-emits after each
    // emission of either input stream.
    val selectedItemsSubject = StateSubject<Boolean>()
    // Receives only the errors of ItemErrorEvents whose cid equals this item's cid.
    val errorSubject = EventSubject<ItemErrorEvent.Error>()
    // Resolves page and preview image URLs for getThumbnail at the cell's width.
    private val urlCache = PageImageUrlResolver()

        init {
            // Leaving edit mode publishes false even if isSelectedItem stays true, because the
            // published value is the conjunction of both flags.
            subscription.add(
                isInEditModeObservable.listen { inEditMode ->
                    isInEditMode = inEditMode
                    selectedItemsSubject.publish(isSelectedInEditMode())
                }
            )
            // Membership is decided by contains, so it follows the equality of the catalog item
            // type.
            subscription.add(selectedItemsObservable.listen { selectedItems ->
                this.isSelectedItem = selectedItems.contains(newspaper)
                selectedItemsSubject.publish(isSelectedInEditMode())
            })
            val events = EventBus.listen(ItemErrorEvent::class.java)
            // Events are filtered by cid and delivered on the main scheduler, so errorSubject
            // listeners run on the main thread.
            subscription.add(
                events.filter { event -> event.cid == item.cid }
                    .subscribeOn(Schedulers.io).observeOn(MainSchedulers.main()).subscribe { event ->
                        errorSubject.publish(event.error)
                    }
            )
        }

    // The result type varies by branch: ImageRequest for document items, RemoteImageUrl for books,
    // PdfModel for downloaded PDF issues, otherwise whatever the base class returns; null when no
    // image can be resolved.
    override fun getThumbnail(): Any? {
        val item = this.item
        when (item) {
            is MyLibraryDocumentItem -> {
                // A null page URI is passed to the resolver as an empty string; if the resolver
                // returns null the thumbnail is null rather than the base class result.
                val pageUri = item.getPageImageUri(item.getKey())
                val params = PageImageUrlResolver.ResolvePageUriParams(
                    cid = this.item.cid,
                    width = width
                )
                val image = urlCache.resolvePage(pageUri ?: "", params) ?: return null
                return ImageRequest.create(image.first, image.second)
            }
            is BookEntry -> {
                // An empty resolved preview URL yields null for a book; it does not fall back to
                // the base thumbnail.
                val imageUri = urlCache.resolveUrl(
                    item.previewUrl,
                    PageImageUrlResolver.ResolvePageUriParams(width = width)
                )
                return if (TextChecks.isNotEmpty(imageUri)) RemoteImageUrl(imageUri) else null
            }
            is LibraryItem -> {
                // The PDF page is used only when PDF is supported, the item has a PDF and it is
                // downloaded. Page 1 is built with a size from 0,0 to the item's page width and
                // height. It is returned only if ExtraParams reports that page as available;
                // otherwise the base thumbnail is used.
                if (PdfDocument.isPDFSupported() && item.hasPdf() && item.isDownloaded()) {
                    val pageIndex = Page()
                    pageIndex.number = 1
                    pageIndex.issueLayout = IssueLayout(item)
                    pageIndex.size = PageSize(0, 0, item.pageWidth, item.pageHeight)
                    val bVar = ExtraParams(item, false)
                    if (bVar.isPageAvailable(pageIndex.number)) {
                        return PdfModel(bVar, pageIndex, false, true)
                    }
                }
                return super.getThumbnail()
            }
            else -> return super.getThumbnail()
        }
    }

    override fun getBookOpener(): BookOpener? = bookOpener

    override fun getActionHandler(): BookRepository? = actionHandler

    override fun isCatalogItem(): Boolean = false

    // False for items that are not LibraryItem and for items whose sample flag is not true.
    fun isSample(): Boolean = ((item as? LibraryItem)?.isSample == true)

    // Priority runs sponsored, then sample book, then New. Items that are not LibraryItem also
    // get New, because the null isOpened() result is not true.
    override fun ribbon(): ItemModel.RibbonType {
        val i = item as? LibraryItem
        return when {
            i?.isSponsored() == true -> ItemModel.RibbonType.Sponsored
            // A sample item that is not a BookEntry skips this case and also fails the New check,
            // since that check requires not being a sample, so it gets None.
            isSample() && item is BookEntry -> ItemModel.RibbonType.SampleBook
            (item as? LibraryItem)?.isOpened() != true && !isSample() -> ItemModel.RibbonType.New
            else -> ItemModel.RibbonType.None
        }
    }

    // Publishes the opposite of the currently shown selection but does not change isSelectedItem
    // itself. The flag changes only when selectedItemsObservable emits. Non-LibraryItem items
    // publish nothing.
    fun toggleSelection() {
        val i = item as? LibraryItem
        i?.let {
            EventBus.publish(ItemSelectionEvent(it, !isSelectedInEditMode()))
        }
    }

    fun isSelectedInEditMode(): Boolean {
        return (isInEditMode && isSelectedItem)
    }

    // Order matters: edit mode always wins and only toggles selection. Next, when not opening for
    // reading and item details are enabled, a details screen opens and the method returns. Only
    // then is the item opened.
    override fun onItemClick(context: Context, view: View, openForReading: Boolean) {
        if (isInEditMode) {
            toggleSelection()
            return
        }

        if (!openForReading && AppContainer.get().getFeatureSettings().isItemDetailsEnabled()) {
            if (item is MyLibraryDocumentItem) {
                // The context must be an IdleTimeoutActivity here; any other context makes the
                // cast throw.
                val headerText = context as IdleTimeoutActivity
                val titleId = (item as MyLibraryDocumentItem).cid
                val title = item.title ?: ""
                val direction = (item as MyLibraryDocumentItem).getDocumentInfo().readingDirection
                // The Document carries the cid, the title (empty when null) and the reading
                // direction, with the other fields null.
                NewspaperOpenHelper.openDocument(headerText, Document(titleId, title, null, direction, null, null, null))
            } else if (item is BookEntry) {
                val bundle = Bundle()
                // The book's cid goes under "book_id" and may be null when the entry has no book.
                bundle.putString("book_id", (item as BookEntry).book?.cid)
                AppContainer.get().getNavigator().openBookDetails(AppNavigator.findRouter(context), bundle)
            } else {
                // Without a router, nothing opens.
                val findRouter = AppNavigator.findRouter(context)
                findRouter?.let {
                    AppContainer.get().getNavigator().openIssueByCidAndDate(it, item.cid, item.serviceName, item.issueDate)
                }
            }
            return
        }
        when (item) {
            is BookEntry -> {
                // A book opens only when a router is found and bookOpener is set. The observer
                // joins subscription so it is disposed with the item's other subscriptions.
                if (AppNavigator.findRouter(context) != null) {
                    val bookOpener = this.bookOpener
                    if (bookOpener != null) {
                        val bookItem = item as BookEntry
                        val activity = context as Activity
                        val findNavigationProvider = AppNavigator.findNavigationRouter(context)
                        val disposables = subscription
                        val task = bookOpener.booksRepository.getBook(bookItem.book.cid)
                            .subscribeOn(Schedulers.io).observeOn(MainSchedulers.main())
                        // The success consumer also gets the disposable bag and the navigation
                        // router; the error consumer gets the opener, the activity and the router.
                        val onOpened = OpenBookConsumer(bookItem, bookOpener, activity, findNavigationProvider, disposables)
                        val onError = BookOpenErrorConsumer(bookOpener, activity, findNavigationProvider, 0)
                        val observer = no.g_2(onOpened, onError)
                        task.subscribe(observer)
                        disposables.add(observer)
                    }
                }
            }
            else -> {
                // With no activity found for the context, the click does nothing.
                val activity = AppNavigator.findActivity<Activity>(context)
                if (activity != null) {
                    // The reader starts only inside the callback, once the access checker allows
                    // it; the item must be a LibraryItem or the cast throws.
                    IssueAccessChecker.openWhenAccessible(activity, subscription, item) {
                        activity.startActivity(
                            AppContainer.get().getNavigator().createReaderIntent(item as LibraryItem)
                        )
                    }
                }
            }
        }
    }
}
