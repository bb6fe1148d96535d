/*
 * Holds the page and article model of one issue and builds it in load. load first parses
 * layout.xml from the issue archive through SAX listeners and reads article lines from the same
 * archive. It then drops articles that are too short or have no title. When that leaves no page
 * list, load rebuilds pages from database rows, and it then attaches stored media regions to pages
 * by number. The article and key lists are derived lazily from the pages by loadArticles and
 * cached until release, while page sets are fetched separately through fetchPageSets.
 */
package app.article2

import android.sax.RootElement
import android.text.TextUtils
import android.util.Xml
import app.analytics.LoggingConsumer
import app.core.locator.AppContainer
import app.database.PagesTable
import app.layout.IssueLayoutBuilder
import app.library.LibraryItem
import logging.Logger
import app.options.ArticleOptions
import app.parser.IssueParser
import app.reader.CallbackHandler
import app.util.IoUtils
import com.evsanor.pressreader.android.core.layout.expunges.LoaderFromDatabase
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.disposables.Disposable
import io.reactivex.SingleSource
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import java.util.zip.ZipFile
import zd.ItemsArrayMapper

open class IssueLayout {
	@JvmField
	var publication: LibraryItem? = null
	@JvmField
	var rightToLeft = false
	/**
	 * Pages in reading order; page number n is stored at index n - 1, which getPage and the
	 * media-region step in load rely on.
	 */
	@JvmField
	var pages: ArrayList<Page>? = null
	/**
	 * Backs hasArticles and getArticleCount, which read this map rather than the derived list, and
	 * gives the initial capacity of the lists built in loadArticles.
	 */
	@JvmField
	val articlesByUuid = HashMap<String, Article>()
	/**
	 * Cache filled by loadArticles; null means it has not been built yet.
	 */
	@JvmField
	var articles: ArrayList<Article>? = null
	/**
	 * Article names in the same order as articles, so index i of both lists refers to the same
	 * article.
	 */
	@JvmField
	var articleKeys: ArrayList<String>? = null
	@JvmField
	var pageSets: List<ArticleOptions>? = null

	constructor()
	constructor(publication: LibraryItem) {
		this.publication = publication
	}

	/**
	 * Collects every match in page order, while findArticle stops at the first one.
	 */
	fun findArticles(name: String?): List<Article> {
		val result = LinkedList<Article>()
		// A null or empty name matches nothing. Otherwise an article matches on name, fallbackName
		// or displayName.
		if (!TextUtils.isEmpty(name)) {
			for (article in loadArticles()) {
				if (name == article.name || name == article.fallbackName || name == article.displayName) {
					result.add(article)
				}
			}
		}
		return result
	}

	fun findArticle(name: String?): Article? {
		if (TextUtils.isEmpty(name)) return null
		for (article in loadArticles()) {
			if (name == article.name || name == article.fallbackName || name == article.displayName) return article
		}
		return null
	}

	open fun hasArticles(): Boolean {
		return !articlesByUuid.isEmpty()
	}

	open fun getArticleCount(): Int = articlesByUuid.size

	open fun getArticleKeys(): List<String> {
		if (articleKeys == null) {
			loadArticles()
		}
		return articleKeys!!
	}

	open fun getArticles(): List<Article> {
		return loadArticles()
	}

	open fun loadArticles(): List<Article> {
		if (articles == null) {
			// The capacity is only a size hint taken from articlesByUuid; the content comes from
			// walking the pages below.
			val articles = ArrayList<Article>(getArticleCount())
			val articleKeys = ArrayList<String>(getArticleCount())

			// Stored page order is used, never the reversed right-to-left order, so keys keep the
			// same order in either direction; pages with null article lists add nothing.
			val pages = getPages(false)
			if (pages != null) {
				for (page in pages) {
					val pageArticles = page.articles
					if (pageArticles != null) {
						for (article in pageArticles) {
							articles.add(article)
							articleKeys.add(article.name)
						}
					}
				}
			}

			this.articles = articles
			this.articleKeys = articleKeys
		}
		return articles!!
	}

	/** Drops the article lists built from the pages; loadArticles builds them again. */
	fun release() {
		articles = null
		articleKeys = null
	}

	/**
	 * Returns a window of at most 40 keys starting at startIndex; with 100 keys, startIndex 80
	 * gives keys 80 to 99. startIndex must lie between 0 and the key count, otherwise subList
	 * throws.
	 */
	open fun getArticleKeyRange(startIndex: Int): List<String> {
		if (articleKeys == null) {
			loadArticles()
		}
		var endIndex = startIndex + 40
		val keys = articleKeys!!
		if (endIndex > keys.size) endIndex = keys.size
		return keys.subList(startIndex, endIndex)
	}

	@Deprecated("Use hasArticles() instead", ReplaceWith("hasArticles()"))
	open fun isAvailable(): Boolean {
		return hasArticles()
	}

	open fun getPublication(): LibraryItem? {
		return publication
	}

	open val pageSetList: List<ArticleOptions>?
		get() = pageSets

	/**
	 * Page numbers are 1-based: 1 maps to index 0, and 0 or anything past the page count gives
	 * null.
	 */
	fun getPage(pageNumber: Int): Page? {
		if (pageNumber <= pages!!.size && pageNumber > 0) {
			return pages!![pageNumber - 1]
		}
		return null
	}

	open fun findPageSet(pageNumbers: Set<Int>): ArticleOptions? {
		return pageSets?.find { it.matches(pageNumbers) }
	}

	/**
	 * With rtlAware set on a right-to-left issue this returns a reversed copy; otherwise it
	 * returns the stored list itself, so changes made through the result change the layout.
	 */
	fun getPages(rtlAware: Boolean): List<Page>? {
		if (pages != null && pages!!.isNotEmpty() && rtlAware && isRightToLeft()) {
			val pages = ArrayList<Page>()
			var i = this.pages!!.size
			while (--i >= 0) {
				pages.add(this.pages!![i])
			}

			return pages
		}
		return pages
	}

	/**
	 * Keeps the first page of each run of equal section names, plus every page without a section
	 * name; an unnamed page does not reset the run. For sections A, A, B, none, B this yields
	 * pages 1, 3 and 4. In right-to-left issues each kept page is prepended, so the result comes
	 * out reversed.
	 */
	fun getSectionPages(): List<Page> {
		val sectionPages: MutableList<Page> = LinkedList()

		var prevSectionName = ""
		for (p in getPages(false)!!) {
			val sectionName = p.sectionName
			if (!sectionName.isNullOrEmpty()) {
				if (prevSectionName == sectionName) {
					continue
				}
				prevSectionName = sectionName
			}

			if (isRightToLeft()) {
				sectionPages.add(0, p)
			} else {
				sectionPages.add(p)
			}
		}

		return sectionPages
	}

	fun fetchPageSets(): Disposable {
		return fetchPageSets(null)
	}

	/**
	 * Requests this issue's page sets from the publication's service; the returned Disposable can
	 * cancel the request. A publication must be set, and completedCallback may be null.
	 */
	fun fetchPageSets(completedCallback: Runnable?): Disposable {
		val service = AppContainer.getInstance().getServiceManager().getService(getPublication()!!.getServiceName())
		val issueId = getPublication()!!.getIssueId()

		return ApiRequest(service, String.format("v1/issues/%s/pagesets", issueId)).get()
			.t(ItemsArrayMapper.INSTANCE)
			.o(PageSetsResponseListener<SingleSource<List<ArticleOptions>>>(service))
			.B(CallbackHandler(this, completedCallback, 1), LoggingConsumer.issueLayoutErrorLogger)
	}

	open fun isRightToLeft(): Boolean {
		return rightToLeft
	}

	final override fun toString(): String {
		return "IssueLayout{" +
				"mPages=" + pages!!.size +
				", mIsRightToLeft=" + rightToLeft +
				", mArticlesUUIDMap=" + articlesByUuid.keys +
				", mArticles=" + (articles?.size ?: "null") +
				", mArticleLongKeys=" + articleKeys +
				", mPageSets=" + (pageSets?.size ?: "null") +
				'}'
	}

	companion object {
		@JvmStatic
		fun load(publication: LibraryItem): IssueLayout? {
			// Direction is set before parsing, so getPages and getSectionPages honour it for the
			// rest of load.
			val layout = IssueLayout(publication).also { it.rightToLeft = publication.isRightToLeft }

			val hasLayoutFile = publication.hasLayoutFile()
			val canLoad = hasLayoutFile && publication.isDownloaded

			if (canLoad) { // We need layout.xml to retrieve articles and pages data
				// Listeners on the issue root and on its page children fill layout while Xml.parse
				// reads the document.
				val root = RootElement("issue")

				val mediaDirectory = File(publication.getDataDirectory(true), "media_content")
				val springSystem = mediaDirectory.exists()
				val pageParser = IssueParser(layout, root.getChild("page"), springSystem)

				root.setStartElementListener(IssueStartElementListener(layout, 0))
				root.setEndElementListener(PageCacheListener(layout, pageParser, springSystem, mediaDirectory))

				var zipFile: ZipFile? = null
				var inputStream: InputStream? = null
				try {
					zipFile = ZipFile(publication.getZipPath())

					val zipEntry = zipFile.getEntry("layout.xml")
					if (zipEntry != null) {
						inputStream = zipFile.getInputStream(zipEntry)
						Xml.parse(InputStreamReader(inputStream, StandardCharsets.UTF_8), root.getContentHandler())
					}
				} catch (e: Exception) { /* parsing exception */
					Logger.log(e)
				} finally {
					// Close readers
					if (inputStream != null) {
						try {
							inputStream.close()
						} catch (exception: IOException) {
							Logger.log(exception)
						}
					}
					if (zipFile != null) {
						try {
							zipFile.close()
						} catch (exception: IOException) {
							Logger.log(exception)
						}
					}
				}

				// Load article lines from the archive
				if (layout.getPages(false) != null) {
					var lines: ZipFile? = null
					try {
						// The archive is opened a second time because the first handle was closed
						// after parsing; one failing article ends line loading for all later
						// articles.
						lines = ZipFile(publication.getZipPath())
						for (page in layout.getPages(false)!!) {
							val articles = page.articles
							if (articles != null && articles.isNotEmpty()) {
								for (article in articles) {
									article.loadLines(lines)
								}
							}
						}
					} catch (error: Throwable) {
						Logger.log(error)
					} finally {
						IoUtils.closeQuietly(lines)
					}

					// Keep only articles whose text is longer than the configured minimum
					for (page in layout.getPages(false)!!) {
						val articles = page.articles
						val keptArticles: MutableList<Article> = ArrayList()
						if (articles != null && articles.isNotEmpty()) {
							for (article in articles) {
								// Sums the lengths of non-empty texts and keeps the article as
								// soon as the total exceeds the minimum; with a minimum of 100 and
								// texts of 60 and 50 characters, it is kept at 110. An article
								// whose total never exceeds the minimum, including one with no
								// texts, is dropped.
								var characters = 0

								for (content in article.getTexts(true, true, false)) {
									if (!TextUtils.isEmpty(content)) {
										characters += content.length
									}
									if (characters > AppContainer.getInstance().getConfiguration().article.minTextLength) {
										keptArticles.add(article)
										break
									}
								}
							}

							// The page's list is replaced only when something was dropped;
							// otherwise it stays the same object.
							if (keptArticles.size != articles.size) {
								articles.clear()
								page.articles = keptArticles
							}
						}
					}
				}

				// Keep only articles that have a title
				if (layout.getPages(false) != null) {
					for (page in layout.getPages(false)!!) {
						val articles = page.articles
						val keptArticles: MutableList<Article> = ArrayList()
						if (articles != null && articles.isNotEmpty()) {
							for (article in articles) {
								if (article.getTitle(true) != null) {
									keptArticles.add(article)
								}
							}

							if (keptArticles.size != articles.size) {
								articles.clear()
								page.articles = keptArticles
							}
						}
					}
				}
			}

			// Layout file is not available or broken so we use database layout instead
			if (layout.pages == null) {
				val builder = IssueLayoutBuilder(layout)
				val pages = ArrayList<Page>()
				val cursor = PagesTable.query(layout.publication)
				cursor?.use {
					val pageNumberOffset = cursor.getColumnIndex("page_number")
					val pageNameOffset = cursor.getColumnIndex("page_name")
					val sectionOffset = cursor.getColumnIndex("section_name")
					val widthOffset = cursor.getColumnIndex("width")
					val heightOffset = cursor.getColumnIndex("height")
					val dpiOffset = cursor.getColumnIndex("zoom_scales")

					while (cursor.moveToNext()) {
						val pageNumber = cursor.getInt(pageNumberOffset)
						val pageName = cursor.getString(pageNameOffset)
						val section = cursor.getString(sectionOffset)
						val w = cursor.getInt(widthOffset)
						val h = cursor.getInt(heightOffset)
						// zoom_scales holds comma-separated integers, so "100,200" becomes zoom
						// scales 100 and 200.
						val dpiText = cursor.getString(dpiOffset).split(",")

						val page = Page()
						page.issueLayout = builder.layout
						page.number = pageNumber
						page.name = pageName
						page.label = pageName
						page.sectionName = section
						// Size is passed as a four-number string with a zero origin; width 800 and
						// height 1200 give "0 0 800 1200".
						page.size = PageSize.parse("0 0 " + w + " " + h)
						page.zoomScales = IntArray(dpiText.size)
						for (dpi in dpiText.indices) {
							page.zoomScales[dpi] = dpiText[dpi].toInt()
						}
						pages += page
					}
				}

				layout.pages = pages
			}

			// Use page names as section names when the issue has a single section
			if (layout.getSectionPages().size == 1 && layout.getPages(false)!!.size > 1) { // single section with multiple pages
				for (page in layout.pages!!) {
					page.sectionName = page.name
				}
			}

			// Attach the expunges stored in the database to their pages
			val mediaRegions = LoaderFromDatabase.load(layout)
			if (!mediaRegions.isNullOrEmpty()) {
				for (mediaRegion in mediaRegions) {
					// Region page numbers are 1-based like getPage, so a region on page 3 goes to
					// index 2.
					val page = layout.pages!![mediaRegion.pageNumber - 1]
					// Each page's region list is created on first use.
					if (page.mediaRegions == null) {
						page.mediaRegions = ArrayList()
					}
					page.mediaRegions!!.add(mediaRegion)
				}
			}

			return if (layout.pages != null) layout else null
		}
	}
}
