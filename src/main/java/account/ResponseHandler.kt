/*
 * Maps a single Rx input, choosing its behaviour by `kind` and casting the three untyped
 * constructor slots to whatever that branch needs, so a mismatched kind fails on its first cast.
 * Kind 0 caches the account response, brings the service's stored account number in line with the
 * response and hands the XML to the supplied converter. Kind 1 builds an IssueData from the issue
 * XML. Other kinds apply an article's collection ids from JSON and block until the repository
 * update finishes. They then persist the article and post a change event.
 */
package account

import app.registration.XmlConverter
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import gk.CollectionsRepository
import io.reactivex.functions.Function as Mapper
import app.article2.Article as ReadingArticle
import lj.Article
import lj.IssueData
import lj.PageData
import lj.RadioSection
import app.bus.EventBus
import mj.IssueLoader
import timber.log.Timber
import no.e_2 as BlockingObserver
import app.storage.ServiceTable
import request.DqResponse
import responses.ErrorResponse
import request.ServiceRequest as Request
import responses.SuccessResponse
import app.core.locator.AppContainer
import request.cache.RequestCache
import events.ArticleChangedEvent as ArticleUpdatedEvent
import java.util.Date
import java.util.LinkedHashSet

// kind 0 maps the account status, kind 1 builds the issue data, any other kind updates an article's collections
class ResponseHandler(
    @JvmField val subject: Any?,
    @JvmField val argument: Any?,
    @JvmField val dependency: Any?,
    @JvmField val service: Service?,
    @JvmField val kind: Int
) : Mapper<Any, Any?> {

    /**
     * Fixes kind 0 and places the profile repository, request and converter in the subject,
     * argument and dependency slots that branch 0 casts back.
     */
    constructor(accountFetcher: UserProfileRepository, request: Request, service: Service, mapper: XmlConverter<*>) :
            this(accountFetcher, request, mapper, service, 0)

    @Throws(Exception::class)
    override fun apply(input: Any): Any? {
        when (kind) {
            0 -> {
                val accountFetcher = subject as UserProfileRepository
                val request = argument as Request
                val mapper = dependency as XmlConverter<*>
                val dqResponse = input as DqResponse
                val result = dqResponse.response
                // Errors are thrown before the cache write, so only successful responses are
                // cached.
                if (result !is SuccessResponse) {
                    throw (result as ErrorResponse).error
                }
                val requestCache = accountFetcher.cacheDataSource
                // The response stays cached for one hour
                val expiresAt = Date().time + 3600000
                // The entry is keyed by the request and stores an absolute time in epoch millis; a
                // call at 1,000,000 expires at 3,601,000.
                requestCache.cache.put(requestCache.cacheKey(request), RequestCache.CacheEntry(dqResponse, expiresAt))
                val xmlNode = result.xmlNode
                val accountStatus = xmlNode.getChild("account-status")
                "1" == accountStatus.attributes["show-print-subscriber-phone"]
                accountStatus.attributes["print-subscriber-phone-name"]
                val accountNumberText = xmlNode.getChild("account-number").text
                var accountNumber = 0L
                // Unparseable text is only logged and leaves 0, which then counts as a change
                // against any nonzero stored number.
                try {
                    accountNumber = java.lang.Long.parseLong(accountNumberText)
                } catch (e: NumberFormatException) {
                    Timber.e(e)
                }
                // The service table is written only when the number differs; the `!!` makes a null
                // service fail here, after the cache write has already happened.
                if (service!!.accountNumber != accountNumber) {
                    service.accountNumber = accountNumber
                    ServiceTable.updateServiceInfo(service)
                }
                return mapper.convert(xmlNode)
            }
            1 -> {
                val pubDate = subject as String?
                val entry = argument as Date?
                val xmlReader = dependency as IssueLoader
                val result = (input as DqResponse).response
                // A success with a missing publication date or entry date falls through to return
                // null rather than an error.
                if (result is SuccessResponse && pubDate != null && entry != null) {
                    val repository = xmlReader.repository
                    val publication = repository.publications.getPublication(null, pubDate)
                    val issueData = IssueData()
                    val response = result.xmlNode.getChild("issue")
                    issueData.service = service
                    response.getAttribute("free-play-duration").toInt()
                    response.getAttribute("free-articles").toInt()
                    "1" == response.getAttribute("vote-disabled")
                    val imageUrl = result.xmlNode.getChild("page-image-url").text
                    // Appends two %s placeholders, height first and then page, for the page image
                    // URL to be formatted later.
                    issueData.pageUrl = imageUrl + "&height=%s&page=%s"
                    val pagesEl = result.xmlNode.getChild("pages")
                    for (pageEl in pagesEl.children) {
                        // Pages are keyed by their parsed number, so a repeated page-number
                        // replaces the earlier page.
                        val number = pageEl.getAttribute("page-number").toInt()
                        issueData.pages.put(number, PageData(pageEl.getAttribute("page-number"), pageEl.getAttribute("page-name"),
                                pageEl.getAttribute("page-width").toInt(), pageEl.getAttribute("page-height").toInt()))
                    }
                    val sectionsEl = result.xmlNode.getChild("sections")
                    for (sectionEl in sectionsEl.children) {
                        val articlesEl = sectionEl.getChild("articles")
                        val articles: List<Article> = articlesEl.children.map { artNode ->
                            Article(artNode, publication, entry)
                        }
                        val radioSection = RadioSection(sectionEl.getAttribute("name"), articles)
                        // Sections with no articles are left out of the issue data.
                        if (articles.isNotEmpty()) {
                            issueData.sections.add(radioSection)
                        }
                    }
                    return issueData
                }
                if (result is ErrorResponse) {
                    throw result.error
                }
                // Reached for a success missing either date, or for a result that is neither
                // success nor error.
                return null
            }
            else -> {
                val article = subject as ReadingArticle
                val readLaterCollection = argument as Collection?
                val collectionsRepository = dependency as CollectionsRepository
                val element = input as JsonElement
                // LinkedHashSet keeps insertion order for the repository call.
                val set: MutableSet<Collection> = LinkedHashSet()
                article.setIdsFromJson(element.asJsonObject.getAsJsonArray("collections"))
                // If the JSON gave the article ids, the update is sent with an empty set;
                // otherwise it is sent with the read-later collection, and a null collection fails
                // at the `!!`.
                if (article.hasIds()) {
                    set.clear()
                } else {
                    set.add(readLaterCollection!!)
                }
                val completable = collectionsRepository.updateCollections(service!!, article, set)
                // Wait until the update has finished
                val observer = BlockingObserver<Any?>()
                // The subscription blocks the calling thread on `await`, so the local changes and
                // save below happen only after the repository update.
                completable.subscribe(observer)
                observer.await()
                // An empty set means the article already had ids, so its local collections and
                // bookmarks are cleared; otherwise only the read-later id is recorded.
                if (set.isEmpty()) {
                    article.collections.clear()
                    article.bookmarks = null
                } else {
                    article.collections.add(readLaterCollection!!.id)
                }
                AppContainer.getInstance().articleDatabase.saveArticle(article)
                // Posted after the save so listeners see the stored article.
                EventBus.instance.post(ArticleUpdatedEvent(article))
                return Unit
            }
        }
    }
}
