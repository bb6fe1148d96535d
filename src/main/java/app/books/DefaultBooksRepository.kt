/*
 * Serves the book catalogue through RxJava streams: availability, section pages, banner books,
 * book details, licenses, library downloads, renewals and purchases, using the injected remote
 * sources and direct ApiRequest calls. Availability is worked out from a zero-size search and kept
 * in availabilityState, which checkAvailability, isSupported, registerRequest and fetchBooksPaged
 * all consult before querying. queryBooks turns a NewspaperFilter into search parameters and is
 * the shared path for section pages, the featured state and the banner. clear() resets the banner,
 * pending subscriptions and both Resource states, but cachedBooks survives it.
 */
package app.books

import analytics.AnalyticsResponseMapper
import booksdata.BooksLocalDataSource
import booksdata.BooksRemoteDataSource
import booksdata.LicenseRemoteDataSource
import booksdata.MyLibraryRemoteDataSource
import booksdata.PurchaseRemoteDataSource
import catalog.BookSection
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense
import com.evsanor.pressreader.android.core.net.ApiRequest
import config.Config
import app.core.Resource
import bookdetails.BookDetails
import go.u_2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import library.LibraryItemMapper
import app.core.locator.AppContainer
import app.books2.BookEntry
import app.model.newspaper.Publication
import app.model.newspaper.PublicationFilterKt.createAllFilter
import app.model.newspaper.PublicationFilterKt.createBookFilterWithDefaults
import app.resources.OnlineResourceType
import purchases.ProductsApi
import timber.log.Timber

class DefaultBooksRepository(
    private val api: BooksRemoteDataSource,
    @JvmField val booksApi: BooksLocalDataSource,
    private val licenseApi: LicenseRemoteDataSource,
    private val netApi: PurchaseRemoteDataSource,
    private val libraryApi: MyLibraryRemoteDataSource
) : BookRepository {

    /**
     * Books the user holds effective licenses for; null until fetchBooksPaged first loads them
     * successfully, then reused by later pages and by isInLibrary.
     */
    var cachedBooks: List<Book>? = null
    /**
     * Filled only by refresh(); stays empty until then, and also when too few books come back.
     */
    private var bannerBooks = listOf<Book>()
    /**
     * Featured-page state; Loading means not yet requested or reset by clear(), and is the only
     * state in which registerRequest starts a load.
     */
    @JvmField var featuredState: Resource<BookPagedResult> = Resource.Loading()
    private val disposables = CompositeDisposable()
    /**
     * Once this is Success, checkAvailability and isSupported return it without a network call
     * until clear() resets it.
     */
    private var availabilityState: Resource<Boolean> = Resource.Loading()
    /** The product calls, made for the account that is current at the time of the call. */
    val productsApi: ProductsApi
        get() = ProductsApi(netApi.serviceManager.activeService())

    override fun observeResults(): Resource<BookPagedResult> {
        return featuredState
    }

    /**
     * Because a Success or Failure state blocks new loads, the featured page is fetched at most
     * once per clear() cycle. The chain runs on the io scheduler and delivers on the main thread;
     * when books are unavailable an empty BookPagedResult is stored as a success.
     */
    override fun registerRequest(onResult: (Any?) -> Any?) {
        val state = featuredState
        if (state is Resource.Loading) {
            featuredState = Resource.Loading()
            val filter = createBookFilterWithDefaults(
                NewspaperFilter.BookFilter(NewspaperFilter.BookFilter.Section.FEATURED),
                1
            )

            disposables.add(checkAvailability()
                .flatMap { isAvailable: Boolean ->
                    if (isAvailable) queryBooks(1, null, filter, listOf(BookSection.featured))
                    else Single.just(BookPagedResult())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    featuredState = Resource.Success(it, false)
                    // The callback receives the whole Resource, not the page itself.
                    onResult(featuredState)
                }, {
                    // Errors only set a Failure state and do not call onResult, so callers see
                    // them through observeResults.
                    featuredState = Resource.Failure<BookPagedResult>(it.message ?: "", true, null, false, 16)
                }))
        }
    }

    /**
     * The lock covers only building the Single; the search and the write to availabilityState
     * happen later, on subscription, on the io scheduler.
     */
    @Synchronized
    override fun checkAvailability(): u_2<Boolean> {
        Timber.tag("DefaultBooksRepository").d("DefaultBooksRepository | isBooksAvailable | param == ${AppContainer.get().appConfig().books.enabled} | url == ${OnlineResourceType.BOOK_CATALOG_SERVICES.firstQueued}")
        val state = availabilityState
        return (if (state is Resource.Success) {
            Single.just(state.data)
        } else if (canFetchBooks()) {
            // The search asks for zero items and is used only for metadata.total: a total of 12
            // gives true, while 0, missing metadata or a failed request gives false, and that
            // value is cached.
            api.search(0)
                .onErrorResumeNext { _: Throwable -> Single.just(BookPagedResult()) }
                .doOnSuccess { result ->
                    availabilityState = Resource.Success((result.metadata?.total ?: 0) > 0, false)
                }
                .map { _ ->
                    val loaded = availabilityState
                    // The answer is read back from the state just cached by doOnSuccess rather
                    // than from the search result.
                    loaded is Resource.Success && loaded.data
                }
                .subscribeOn(Schedulers.io())
        } else {
            // Nothing is cached here, so a later call checks again once a session, the config flag
            // and a catalogue URL are all present.
            Single.just(false)
        }).toU()
    }

    override fun getBooks(): List<Book> {
        return bannerBooks
    }

    /**
     * Blocks the calling thread on blockingGet until one or two queries finish.
     */
    override fun refresh() {
        Timber.tag("DefaultBooksRepository").i("loadBooksForBannerSync")
        try {
            // Example: on a large screen 4 featured books are requested; if only 2 come back, an
            // unsectioned query for 4 is made instead.
            val itemsToLoad = if (Config.isLargeScreen()) 4 else 3
            val result = queryBooks(itemsToLoad, null, createAllFilter(),
                listOf(BookSection.featured)
            ).flatMap { featured ->
                if ((featured.books?.size ?: 0) < itemsToLoad) {
                    queryBooks(itemsToLoad, null, createAllFilter(), emptyList())
                } else {
                    Single.just(featured)
                }
            }
                .blockingGet()
            // A short result even after the fallback empties the banner rather than showing it
            // partly; 3 of 4 books gives an empty list.
            bannerBooks = if ((result.books?.size ?: 0) < itemsToLoad) emptyList()
            else result.books ?: emptyList()
        } catch (ex: Throwable) {
            // On failure the previous banner list is kept.
            Timber.tag("DefaultBooksRepository").w(ex.message ?: "")
        }
    }

    override fun clear() {
        bannerBooks = emptyList()
        disposables.clear()
        availabilityState = Resource.Loading()
        featuredState = Resource.Loading()
    }

    override fun searchBooks(
        filter: NewspaperFilter,
        cursor: String?,
        limit: Int
    ): u_2<BookPagedResult> {
        // Filters for other publication types get an empty page without any request.
        if (filter.publicationType != Publication.PublicationType.Book) return u_2.s(BookPagedResult())
        // A book filter with no section throws IllegalStateException right here instead of
        // returning a failed stream.
        return when (filter.bookFilter?.bookSection) {
            NewspaperFilter.BookFilter.Section.FEATURED -> fetchBooksPaged(limit, cursor, filter) { itemsToLoad, _cursor, _filter ->
                queryBooks(itemsToLoad, _cursor, _filter,
                    listOf(BookSection.featured)
                )
            }
            NewspaperFilter.BookFilter.Section.NEWS_RELEASES -> fetchBooksPaged(limit, cursor, filter) { itemsToLoad, _cursor, _filter ->
                queryBooks(itemsToLoad, _cursor, _filter,
                    listOf(BookSection.newreleases)
                )
            }
            NewspaperFilter.BookFilter.Section.JUST_ADDED -> fetchBooksPaged(limit, cursor, filter) { itemsToLoad, _cursor, _filter ->
                queryBooks(itemsToLoad, _cursor, _filter,
                    listOf(BookSection.justadded)
                )
            }
            NewspaperFilter.BookFilter.Section.ALL -> fetchBooksPaged(limit, cursor, filter) { itemsToLoad, _cursor, _filter ->
                queryBooks(itemsToLoad, _cursor, _filter,
                    emptyList()
                )
            }
            else -> error("Book type should have filter.")
        }.toU()
    }

    // The user's licensed books are loaded once and cached for isInLibrary before the page is fetched.
    private fun fetchBooksPaged(
        limit: Int,
        cursor: String?,
        filter: NewspaperFilter,
        fetch: (Int, String?, NewspaperFilter) -> Single<BookPagedResult>
    ): Single<BookPagedResult> {
        // Licenses are fetched, then each book is loaded in license order through concatMapSingle;
        // one failing getBook fails the whole list, and then nothing is cached.
        val ownedBooks: Single<List<Book>> = cachedBooks?.let { Single.just(it) }
            ?: ApiRequest(netApi.baseUrl(), netApi.serviceManager.activeService(), "v1/licenses/effective")
                .get()
                .map { response -> netApi.parseLicenses(response) }
                .flattenAsObservable { licenses -> licenses }
                .concatMapSingle { license -> getBook(license.bookId) }
                .toList()
                .doOnSuccess { books -> cachedBooks = books }
        // A failed owned-books load is swallowed so the page is still fetched; the list itself is
        // dropped here and matters only through cachedBooks.
        return ownedBooks
            .onErrorResumeNext { _: Throwable -> Single.just(emptyList()) }
            .flatMap { _ -> checkAvailability() }
            .flatMap { isAvailable: Boolean ->
                if (isAvailable) fetch(limit, cursor, filter)
                else Single.just(BookPagedResult())
            }
    }

    /**
     * Blocking counterpart of checkAvailability that shares the same cached state.
     */
    override fun isSupported(): Boolean {
        Timber.tag("DefaultBooksRepository").d("DefaultBooksRepository | isBooksAvailableSync | param == ${AppContainer.get().appConfig().books.enabled} | url == ${OnlineResourceType.BOOK_CATALOG_SERVICES.firstQueued}")
        val state = availabilityState
        return if (state is Resource.Success) {
            state.data
        } else if (canFetchBooks()) {
            try {
                val allBook = api.search(0).subscribeOn(Schedulers.io())
                    .blockingGet().metadata?.total ?: 0
                Resource.Success(allBook > 0, false).also { availabilityState = it }.data
            } catch (e: Exception) {
                Timber.e(e)
                // A failed search is cached as false, so it is not retried until clear().
                Resource.Success(false, false).also { availabilityState = it }.data
            }
        } else {
            false
        }
    }

    /**
     * With a cursor the next page is fetched and the query is ignored; without one a new search
     * starts.
     */
    override fun searchCatalog(
        query: String,
        limit: Int,
        cursor: String?
    ) = cursor?.let { api.fetchNextPage(limit, cursor) } ?: api.search(limit, query)

    override fun getBook(id: String) = api.getBook(id)

    override fun downloadBook(myLibraryBookItem: BookEntry): u_2<Unit> {
        // The cid must be numeric text, otherwise toInt throws NumberFormatException before any
        // request.
        val bookId = myLibraryBookItem.cid.toInt()
        // With no users-service URL queued, the request is built on an empty base URL.
        val libraryApiUrl = OnlineResourceType.BOOK_USERS_SERVICES.firstQueued ?: ""
        return ApiRequest(libraryApiUrl, libraryApi.serviceManager.activeService(), "v1/library/books/$bookId")
            .put()
            .map(LibraryItemMapper.ITEM).toU()
    }

    /**
     * Matches by cid; false for a null entry or while cachedBooks has not been loaded.
     */
    override fun isInLibrary(entry: BookEntry?) = entry != null && cachedBooks?.any { book ->
        book.cid == entry.cid
    } == true

    override fun getBookDetails(book: Book?): u_2<BookDetails> {
        val id = book?.id
        if (book != null && id != null) {
            // The effective license decides first; only when it is not available is the catalogue
            // book fetched to tell purchasable from unavailable.
            return ApiRequest(netApi.baseUrl(), netApi.serviceManager.activeService(), "v1/books/$id/licenses/effective")
                .get()
                .map { response -> netApi.parseEffectiveLicense(response) }
                .flatMap { result ->
                    if (result.isAvailable) {
                        Single.just<BookDetails>(BookDetails.Available(result.renewable))
                    } else {
                        getBook(book.id.toString())
                            .map<BookDetails> { catalogBook ->
                                val price = result.price
                                if (catalogBook.availableInBooks == true && price != null) {
                                    // Fills an empty title on the license result from the
                                    // catalogue book.
                                    if (result.title.isNullOrEmpty()) {
                                        result.title = catalogBook.title
                                    }
                                    BookDetails.AvailableInBooks(price)
                                } else {
                                    BookDetails.NotAvailable
                                }
                            }
                            .onErrorReturnItem(BookDetails.Failed)
                    }
                }.toU()
        }
        // A null book or a book without an id gives Empty without a request.
        return u_2.s(BookDetails.Empty)
    }

    override fun getLicense(book: Book, showPreview: Boolean): u_2<License> {
        val fullDocId = book.content
        val previewDocId = book.previewContent
        // Example: showPreview with no preview URL falls back to the full content URL; with
        // neither URL the result is an empty string and the call fails with "No content".
        val docId = when {
            showPreview && previewDocId?.url != null -> previewDocId.url
            fullDocId?.url != null -> fullDocId.url
            else -> ""
        }
        if (!docId.isNullOrEmpty()) {
            // The book-services base URL is read when the call is made, and the license is
            // requested for the chosen document.
            return Single.just(OnlineResourceType.BOOK_SERVICES.firstQueued)
                .flatMap { baseUrl -> licenseApi.requestLicense(baseUrl, docId) }
                .map { response -> licenseApi.parseLicense(response) }.toU()
        } else {
            return u_2.n(Exception("No content"))
        }
    }

    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): u_2<Unit> {
        val defaultBooksPurchaseApiUrl =
            OnlineResourceType.BOOK_PURCHASE_SERVICES.firstQueued ?: ""
        return ApiRequest(defaultBooksPurchaseApiUrl, netApi.serviceManager.activeService(), "v1/purchase/checkout")
            .apply {
                // The checkout body is a JSON object whose only property is ProductToken.
                body = JsonObject().apply {
                    addProperty("ProductToken", bookPurchaseProduct.token)
                }.toString()
            }
            .post()
            .map { }
            .onErrorResumeNext(AnalyticsResponseMapper.ERROR_MAP_MAPPER as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Unit>>).toU()
    }

    /**
     * A book without an id fails with an error and no request is made.
     */
    override fun renewLicense(book: Book): u_2<BookRenewLicense> =
        book.id?.let {
            ApiRequest(netApi.baseUrl(), netApi.serviceManager.activeService(), "v1/books/$it/license/renew")
                .post()
                .map { response -> netApi.parseRenewLicense(response) }
        }?.toU() ?: u_2.n(Exception("Book id can not be null."))

    fun queryBooks(
        itemsToLoad: Int,
        cursor: String?,
        filter: NewspaperFilter,
        sections: List<BookSection>
    ): Single<BookPagedResult> {
        // A cursor carries the earlier query, so the filter and sections are ignored for follow-up
        // pages.
        if (cursor != null) {
            return api.fetchNextPage(itemsToLoad, cursor)
        }
        // Each filter value becomes a one-element list, or null when unset, so the search leaves
        // that criterion out.
        val categories = filter.bookFilter?.genreId?.let { listOf(it) }
        val languages = filter.language?.code?.let { listOf(it) }
        val formats = filter.bookFilter?.let { bookFilter ->
            val formatId = bookFilter.formatId
            val formatName = bookFilter.formatName
            // A format is sent only when both its id and its name are present.
            if (formatId != null && formatName != null) listOf(Pair(formatId, formatName)) else null
        }
        val providers = filter.bookFilter?.publisherId?.let { listOf(it) }
        val readingAges = filter.bookFilter?.readingAge?.let { listOf(it) }
        return api.search(itemsToLoad, "", categories, providers, readingAges, languages, formats, sections)
    }

    private fun <T> Single<T>.toU(): u_2<T> = u_2.s(Unit).o { this }

    /**
     * True only with a current session, books enabled in the app config and a non-empty catalogue
     * service URL.
     */
    private fun canFetchBooks() =
        (AppContainer.get().session().current() != null).let {
            AppContainer.get().appConfig().books.enabled
                    && !OnlineResourceType.BOOK_CATALOG_SERVICES.firstQueued.isNullOrEmpty() && it
        }
}
