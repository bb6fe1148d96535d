/*
 * Turns navigation requests into screens. It builds fragments through the FragmentFactory and puts
 * them on a RouterFragment by replacing, pushing or adding them; on tablets many of them are shown
 * as dialogs on the router's child fragment manager instead. handleDeepLink sends each kind of
 * DeepLinkItem to one of these open methods, on either the tab router or the universal router. The
 * companion finds the FragmentRouter, with its main and dialog routers, by unwrapping a Context.
 * sharedObjects is the one piece of state the methods share: createSharedObjectBundle fills it and
 * openShare reads it. Subclasses supply the intents, the home, newsfeed and article screens, and
 * fragment tags.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import app.transitions.TransactionAnimations
import app.callbacks.BaseFeed
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.flow.ui.ArticleDetailsFragment
import app.flow.ui.BaseController
import app.account.EmailConsentFragment
import app.flow.ui.WebPageFragment
import app.comments.ui.CommentsFragment
import config.Config
import app.auth.DeviceAuthorizer
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.resources.TranslationLanguages
import app.article2.Article
import app.article.actions.ArticleActions
import timber.log.Timber
import androidx.core.os.bundleOf
import p.CustomTabsLauncher
import app.model.newspaper.PublicationFilterKt.createAllFilter
import app.model.newspaper.PublicationFilterKt.createBookFilterWithDefaults
import app.navigation.FragmentFactory
import app.library.LibraryItem
import devicemanagement.DeviceManagementFragment
import config.AppConfiguration
import app.core.locator.AppContainer
import params.ExtraParams
import norriria.ui.GiftedIssueFragment
import app.core.ServiceReachability
import app.core.ServiceRepository
import app.reading.articlepopup.ArticleViewMode

/**
 * Base navigator: the concrete subclass decides the launch, main and reader intents, the abstract
 * screen openings and how fragment tags are built. The companion reaches the instance through
 * AppContainer.
 */
abstract class AppNavigator(@JvmField val context: Context,
                            val serviceManager: ServiceRepository,
                            @JvmField val appConfiguration: AppConfiguration,
                            val serviceReachability: ServiceReachability,
                            @JvmField val fragmentFactory: FragmentFactory) {

	/**
	 * Objects that cannot travel in a Bundle, keyed by their hashCode. A later object with the
	 * same hash code replaces the earlier one under that key.
	 */
	val sharedObjects = HashMap<Int, Any>()

	/** The follow state of the interest on screen; the latest one goes to a new subscriber. */
	val followUpdates: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.create()

	/**
	 * Whether a screen may open on this router is left to the subclass.
	 */
	abstract fun canOpenFragment(activity: Context, router: RouterFragment?): Boolean
	abstract fun createLaunchIntent(): Intent
	abstract fun createMainIntent(): Intent
	abstract fun createReaderIntent(libraryItem: LibraryItem): Intent


	/**
	 * Compares exact classes, so a subclass of fragmentClass does not match. A null router gives
	 * false.
	 */
	fun hasFragmentOfType(fragmentClass: Class<*>, router: RouterFragment?): Boolean {
		return router?.fragments?.any { f -> f.javaClass == fragmentClass } ?: false
	}

	/**
	 * Hook for subclasses once a router is available; the base version does nothing.
	 */
	open fun onNavigatorReady(fragment: RouterFragment?) {}

	/** How a screen is brought in: with the default transaction animations. */
	fun transitionFor(controller: BaseController): (androidx.fragment.app.FragmentTransaction) -> Unit = { TransactionAnimations.applyDefault(it) }

	/**
	 * A null router makes this a no-op.
	 */
	fun goBack(fragment: RouterFragment?) {
		fragment?.navigateBack()
	}


	abstract fun openHomeSection(fragment: RouterFragment?, section: HomeFeedSection?)
	abstract fun openHomeSectionWithTitle(fragment: RouterFragment?, section: HomeFeedSection?,
	                                      title: String?)

	abstract fun openMyPublications(fragment: RouterFragment?)

	fun openFilteredCatalog(fragment: RouterFragment?, filter: NewspaperFilter,
	                        showPopupOnMissingContent: Boolean) {
		// the arguments are built and handed to the catalog fragment
		val args = bundleOf(
				"filter" to filter,
				"show_popup_on_missing_content" to showPopupOnMissingContent)
		// The hub fragment is created even when the router is null; in that case it is simply
		// dropped.
		val f = fragmentFactory.createHub(args)
		fragment?.replace(f)
	}

	/**
	 * The value -1 means no result is requested, and then no "requestForResult" key is written.
	 * For example, (router, null, 5) creates a Bundle holding only requestForResult=5. A bundle
	 * passed in by the caller is changed in place.
	 */
	open fun openRegistration(parent: RouterFragment?, args: Bundle?, requestForResult: Int) {
		var a = args
		if (requestForResult != -1) {
			if (a == null) {
				a = Bundle()
			}
			a.putInt("requestForResult", requestForResult)
		}
		val f = fragmentFactory.createRegistration(a)
		// Tablets show registration as a dialog on the router's child fragment manager; phones
		// push it as a screen.
		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "RegistrationFragment") }
		} else {
			parent?.push(f)
		}
	}


	/**
	 * Goes through the main router of the navigator found from the context, so a null or unrelated
	 * context opens nothing. It ends on the login screen, carrying the stored response.
	 */
	fun showStoredIssues(activity: Context?, response: GetIssuesResponse?) {
		openIssues(findNavigator(activity)?.getMainRouter(),
				false,
				false,
				response)
	}

	abstract fun openArticleLink(fragment: RouterFragment?, article: Article?)

	/**
	 * The trial flag and issues result travel as registration arguments. -1 asks for no result.
	 * Registration opens on the dialog router, so the screen that asked for it stays beneath and
	 * hears the account it creates.
	 */
	fun openTrialDialog(parent: RouterFragment?, getIssuesResponse: GetIssuesResponse?,
	                    isTrial: Boolean) {
		val args = Bundle()
		args.putParcelable("get_issues_result", getIssuesResponse)
		args.putBoolean("navigate_to_trial_dialog", isTrial)
		// With a null activity or no dialog router, findNavigator yields null and the given parent
		// router is used instead.
		openRegistration(findNavigator(parent?.activity)?.getDialogRouter() ?: parent, args, -1)
	}

	/**
	 * The args go to the hub as they are. The deep-link branches below use this to pass keys such
	 * as "trial_path", "product_id" and "document_id".
	 */
	fun openCatalog(fragment: RouterFragment?, args: Bundle?) {
		val f = fragmentFactory.createHub(args)
		fragment?.replace(f)
	}

	/**
	 * Opens the login screen with no arguments and no result request.
	 */
	fun showDefaultIssues(fragment: RouterFragment?) {
		openAuthorizationDialog(fragment, null)
	}

	/**
	 * Both flags and the issues response go into a fresh bundle for the login screen.
	 * requestForResult keeps its default of -1.
	 */
	fun openIssues(parent: RouterFragment?, openLocal: Boolean, openBookmarks: Boolean,
	               getIssuesResponse: GetIssuesResponse?) {
		val args = Bundle()
		args.putBoolean("toLocalStore", openLocal)
		args.putBoolean("open_bookmarks", openBookmarks)
		args.putParcelable("get_issues_result", getIssuesResponse)
		openAuthorizationDialog(parent, args)
	}

	/**
	 * Follows the same rule as openRegistration: -1 adds no key, and any other value is written
	 * into args, which are created when null.
	 */
	fun openAuthorizationDialog(parent: RouterFragment?, args: Bundle?,
	                            requestForResult: Int = -1){
		var a = args
		if (requestForResult != -1) {
			if (a == null) {
				a = Bundle()
			}
			a.putInt("requestForResult", requestForResult)
		}
		val f = fragmentFactory.createLogin(a)
		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "AuthorizationFragment") }
		} else {
			parent?.push(f)
		}
	}

	/**
	 * Does the same as showEditPersonalInfo: the same factory call, the same dialog tag and the
	 * same tablet/phone split.
	 */
	fun showEditProfile(parent: RouterFragment?, args: Bundle?) {
		val f = fragmentFactory.editPersonalInfo(args)
		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "EditPersonalInfoFragment") }
		} else {
			parent?.push(f)
		}
	}

	fun showEditPersonalInfo(parent: RouterFragment?, args: Bundle?) {
		val f = fragmentFactory.editPersonalInfo(args)
		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "EditPersonalInfoFragment") }
		} else {
			parent?.push(f)
		}
	}

	abstract fun openDiscover(fragment: RouterFragment?, initialTab: Int? = null,
	                          reloadServices: Boolean = false)

	/**
	 * A null article opens nothing. The article is set as a property of the fragment rather than
	 * passed in arguments, and the screen is added with the default animations.
	 */
	fun openArticleFragment(fragment: RouterFragment?, article: Article?) {
		if (article != null) {
			fragment?.add(ArticleDetailsFragment().also { it.article = article }, null) {
				TransactionAnimations.applyDefault(it)
			}
		}
	}

	fun showComments(context: Context, article: Article, pageId: String?,
	                 isClippings: Boolean, commentsListener: CommentsFragment.CommentsListener?) {
		val dialogFragment = fragmentFactory.createComments(article, pageId, isClippings)
		// The listener is attached before the fragment is shown or pushed, so it is in place for
		// the first callbacks.
		dialogFragment.commentsListener = commentsListener

		// Comments always open on the main router found from the context, not on the dialog
		// router.
		val fragmentRouter = findRouter(context)
		if (Config.isTablet()) {
			fragmentRouter?.childFragmentManager?.let { fm ->
				dialogFragment.show(fm, "CommentsFragment")
			}
		} else {
			fragmentRouter?.push(dialogFragment)
		}
	}

	/**
	 * The page is taken from args; callers put it under "WEB_URL".
	 */
	open fun openWebPage(fragment: RouterFragment?, args: Bundle?) {
		fragment?.replace(WebPageFragment(args))
	}

	fun openSignIn(parent: RouterFragment?) {
		val f = fragmentFactory.createLogin(null)

		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "AuthorizationFragment") }
		} else {
			parent?.push(f)
		}
	}

	/**
	 * When the configuration asks for an external authorization page and gives a non-empty URL,
	 * that page opens in the web screen and null is returned. Otherwise the device-management
	 * fragment is opened and returned so the caller can keep it. If useExternalUrl is true but the
	 * URL is empty, the device-management screen still opens.
	 */
	fun openAuthorization(parent: RouterFragment?, args: Bundle?,
	                      showasdialog: Boolean): DeviceManagementFragment? {

		val focus = appConfiguration.authorization
		val focusUrl = focus.externalUrl
		if (focus.useExternalUrl && focusUrl.isNotEmpty()) {
			openWebPage(parent, bundleOf("WEB_URL" to focusUrl))
			return null
		}

		val f = DeviceManagementFragment()
		f.arguments = args

		// It becomes a dialog only on a tablet and when the caller asks for one; in every other
		// case it is pushed.
		if (Config.isTablet() && showasdialog) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "AuthorizationFragment") }
		} else {
			parent?.push(f)
		}

		return f
	}

	fun showEmailConsent(parent: RouterFragment?, previous: EmailConsentFragment?) {
		// The cast assumes the factory returns an EmailConsentFragment; any other type throws
		// ClassCastException here.
		val emailConsentFragment = fragmentFactory.createEmailConsent() as EmailConsentFragment
		if (previous != null) {
			// The previous screen is held only weakly, so the new screen does not keep it alive;
			// its callback is copied across directly.
			emailConsentFragment.sourceRef = WeakReference(previous)
			emailConsentFragment.sourceCallBack = previous.callBack
		}
		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm ->
				emailConsentFragment.show(fm, "EmailConsentFragment")
			}
		} else {
			parent?.push(emailConsentFragment)
		}
	}

	/** After an external sign-in: the e-mail consent screen, which continues through the listener. */
	fun openAfterSignIn(parent: RouterFragment?, listener: EmailConsentFragment.ContinueListener) {
		val f = fragmentFactory.createEmailConsent() as EmailConsentFragment
		f.sourceCallBack = listener
		if (Config.isTablet()) {
			parent?.childFragmentManager?.let { fm -> f.show(fm, "EmailConsentFragment") }
		} else {
			parent?.push(f)
		}
	}

	/** The main screen is the root of the main router. */
	fun openMainScreen(fragment: RouterFragment?) {
		// Pops the router back to its root; a null router does nothing.
		fragment?.popToRoot()
	}

	fun openLocalStore(fragment: RouterFragment?) {
		// Opens the hub with no arguments.
		openDefaultCatalog(fragment)
	}

	fun openBookmarks(fragment: RouterFragment?) {
		// The view mode travels as the enum constant's name string.
		openNewsfeed(fragment, ArticleViewMode.Bookmarks.name)
	}

	/** The publications shelf in its edit mode, where the user's titles are picked. */
	fun openManageFavorites(fragment: RouterFragment?) {
		// Goes through openWithResult with -1, so no "requestForResult" key is written and the
		// publications screen replaces the current one with the scale and fade animations.
		openWithResult(fragment, Bundle().apply { putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS") }, -1)
	}

	abstract fun openSubscriptions(fragment: RouterFragment?)

	abstract fun openArticle(fragment: RouterFragment?, articlePagerItem: TranslationLanguages.Language? = null, articleViewMode: ArticleViewMode? = null, hasMoreData: Boolean = false, isLightTheme: Boolean = false, currentArticle: Article?, nextArticle: ExtraParams? = null, articleListener: BaseFeed?)

	/**
	 * Opens the article on the context's main router, in text view when asked and translated into
	 * language when one is given; opened runs once the screen is pushed.
	 */
	fun openArticle(context: Context, article: Article, language: String?, useTextView: Boolean, opened: Runnable) {
		// The display name comes from Locale in the device's default language; for example, "fr"
		// gives "French" on an English device. The translation carries an empty array.
		val translation = language?.let { TranslationLanguages.Language(it, Locale(it).displayName, emptyArray()) }
		// Positional arguments: the translation, the text view mode or null, hasMoreData false,
		// light theme false, the article, and no next item or listener.
		openArticle(findRouter(context), translation, if (useTextView) ArticleViewMode.TextView else null, false, false, article, null, null)
		// Runs right after openArticle returns, whether or not a router was found.
		opened.run()
	}

	abstract fun openNewsfeed(fragment: RouterFragment?, articleViewMode: String? = ArticleViewMode.TopNews.name)

	/**
	 * Whatever extras the intent carries become the home screen's arguments. A null intent gives
	 * null arguments.
	 */
	fun openFromIntent(fragment: RouterFragment?, intent: Intent?) {
		val f = fragmentFactory.createHome(intent?.extras)
		fragment?.replace(f)
	}

	/**
	 * The hotspot map opens only when its feature flag is set; otherwise nothing happens. That
	 * flag is read from AppContainer, not from the appConfiguration field.
	 */
	fun openMap(fragment: RouterFragment?, args: Bundle?) {
		if (AppContainer.get().getAppConfiguration().features.hotSpotMapEnabled) {
			val f = fragmentFactory.createHotspotMap()
			f.arguments = args
			// The tag comes from tagFor, which combines the fragment class and its arguments
			// through the subclass's buildFragmentTag.
			fragment?.replace(f, tagFor(f))
		}
	}

	/**
	 * The query goes to the hotspot map under "search", so the same feature flag gates it.
	 */
	fun searchFor(fragment: RouterFragment?, query: String?) {
		val args = bundleOf("search" to query)
		openMap(fragment, args)
	}

	fun openDefaultCatalog(fragment: RouterFragment?) {
		val f = fragmentFactory.createHub(null)
		fragment?.replace(f)
	}

	/**
	 * Tablets get a dialog tagged "PaymentOptionsFragment"; phones push the screen.
	 */
	open fun openPaymentOptions(fragment: RouterFragment?, args: Bundle?) {
		val f = fragmentFactory.createPaymentOptions(args)

		if (Config.isTablet()) {
			fragment?.childFragmentManager?.let { fm ->
				f.show(fm, "PaymentOptionsFragment")
			}
		} else {
			fragment?.push(f)
		}
	}

	fun openCatalogFromIntent(fragment: RouterFragment?, intent: Intent) {
		// Unlike openFromIntent, the intent here is non-null, and its extras may still be null.
		val f = fragmentFactory.createHub(intent.extras)
		fragment?.replace(f)
	}

	abstract fun openCatalogTab(fragment: RouterFragment?, tab: String?)

	fun openMyLibrary(fragment: RouterFragment?, args: Bundle?) {
		val f = fragmentFactory.createMyLibrarySeeAll(args)
		// Added on top of the router rather than replacing the current screen.
		fragment?.add(f)
	}

	fun openIssueByCidAndDate(fragment: RouterFragment?, issueCid: String?, serviceName: String?,
	                          date: Date?) {
		var dateString: String? = null
		if (date != null) {
			// Formats the date as a four-digit year, two-digit month and two-digit day with no
			// separators. Locale.US keeps the digits ASCII whatever the device's language. A null
			// date is passed on as null.
			dateString = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
		}
		this.openIssueInternal(fragment, issueCid, serviceName, dateString, -1)
	}

	/** Opens the issue an article comes from, as pages. */
	fun openPageClick(fragment: RouterFragment?, article: Article?) {
		// Returns early when the article or its issue is null; the service name may still be null.
		val issue = article?.issue ?: return
		openIssueByCidAndDate(fragment, issue.cid, issue.newspaper?.serviceName, issue.date)
	}

	fun openIssueByDate(fragment: RouterFragment?, issueCid: String?, date: Date?) {
		var dateString: String? = null
		if (date != null) {
			dateString = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
		}
		// Same as openIssueByCidAndDate, but with no service name.
		this.openIssueInternal(fragment, issueCid, null, dateString, -1)
	}


	fun openPublications(
			publicationsFragment: RouterFragment?, filter: NewspaperFilter, cardsView: Boolean,
			libraryPublications:
			Boolean, openingTitleEdition: Boolean = false) {
		val f = fragmentFactory.createPublicationsList(filter, cardsView, libraryPublications,
				openingTitleEdition)
		// The publications list is added on top of the router.
		publicationsFragment?.add(f)
	}

	fun openIssueInternal(fragment: RouterFragment?, cid: String?, serviceName: String?,
	                      date: String?, requestForResult: Int) {
		// Never forces a download; all other defaults of openNewOrder apply.
		openNewOrder(fragment, cid, serviceName, date,
				false, requestForResult)
	}


	/**
	 * Credential, campaign, book, order, web-page and book-details links open on
	 * fragmentUniversal. List, catalog, search, library, newsfeed, gift and map links open on
	 * fragmentTab. A subtype with no branch throws IllegalStateException.
	 */
	fun handleDeepLink(fragmentTab: RouterFragment?,
	                   fragmentUniversal: RouterFragment?, deepLinkItem: DeepLinkItem) {
		when (deepLinkItem) {
			is DeepLinkItem.Authorization -> {
				val username = deepLinkItem.username
				val password = deepLinkItem.password
				val server = deepLinkItem.serverUrl
				val provider = deepLinkItem.provider
				val bundle = Bundle()
				bundle.putString("username", username)
				bundle.putString("password", password)
				bundle.putString("SERVER_URL", server)
				bundle.putString("provider", provider)
				// The credentials and server from the link become login screen arguments; no
				// result is requested.
				openAuthorizationDialog(fragmentUniversal, bundle)
			}
			is DeepLinkItem.CampaignLanding -> {
				val campaignId = deepLinkItem.campaignId
				// The campaign screen replaces the current one, gets the campaign id under "id"
				// and uses the default animations.
				fragmentUniversal?.replace(GiftedIssueFragment().apply {
					this.arguments = bundleOf("id" to campaignId)
				}, null) {
					TransactionAnimations.applyDefault(it)
				}
			}
			is DeepLinkItem.BooksList -> {
				openFilteredCatalog(fragmentTab,
						createBookFilterWithDefaults(null, 3),
						deepLinkItem.showPopupOnMissingContent)
			}
			is DeepLinkItem.BookDetails -> {
				val bookCid = deepLinkItem.bookId
				val issueArgs = Bundle()
				issueArgs.putString("book_id", bookCid)
				openBookDetails(fragmentUniversal, issueArgs)
			}
			is DeepLinkItem.PublicationsList -> {
				openPublications(fragmentTab,
						deepLinkItem.filter,
						false,
						false,
						deepLinkItem.showPopupOnMissingContent)

			}
			is DeepLinkItem.Search -> {
				openSearchFiltered(fragmentTab,
						createAllFilter(),
						false,
						deepLinkItem.query)

			}
			is DeepLinkItem.NewOrder -> {
				val cid = deepLinkItem.cid
				val date = deepLinkItem.date
				val forceDownload = deepLinkItem.forceDownload
				val reloadCatalog = deepLinkItem.reloadCatalog
				openNewOrder(fragmentUniversal, cid, null, date, forceDownload, -1,
						shouldReload = reloadCatalog)

			}
			is DeepLinkItem.MyLibrary -> {
				val cid = deepLinkItem.cid
				val date = deepLinkItem.date
				val args = Bundle()
				args.putString("cid", cid)
				args.putString("date", date)
				openMyLibrary(fragmentTab, args)
			}
			is DeepLinkItem.Newsfeed -> {
				val stub = deepLinkItem.section
				openNewsfeed(fragmentTab, stub)
			}
			is DeepLinkItem.PublicationsCatalog -> {
				val bundle = Bundle()
				bundle.putString("countrycode", deepLinkItem.countryCode)
				bundle.putString("region", deepLinkItem.region)
				bundle.putString("publication_type", deepLinkItem.publicationType)
				bundle.putString("language_iso_code", deepLinkItem.languageIsoCode)
				bundle.putString("category", deepLinkItem.category)
				bundle.putBoolean("reloadCatalog", deepLinkItem.reloadCatalog)
				// The sequence list is turned into a String array, because Bundle stores arrays,
				// not lists.
				bundle.putStringArray("sequence", deepLinkItem.sequence.toTypedArray())
				openCatalog(fragmentTab, bundle)
			}
			is DeepLinkItem.MyPublications -> {
				// "My publications" is the catalog opened with a favorites filter.
				val filter = NewspaperFilter(NewspaperFilter.Mode.Favorites)
				openCatalog(fragmentTab, bundleOf("filter" to filter))
			}
			is DeepLinkItem.WebPage -> {
				val webUrl = deepLinkItem.url
				openWebPage(fragmentUniversal, bundleOf("WEB_URL" to webUrl))
			}
			is DeepLinkItem.Reader -> {
				// The reader opens only when the library has an item with that id; otherwise the
				// link does nothing. The activity is started from the navigator's own context.
				val libraryItem = AppContainer.get().getLibraryRepository().findItem(deepLinkItem.itemId)
				libraryItem?.let {
					context.startActivity(createReaderIntent(it))
				}
			}
			is DeepLinkItem.StartTrial -> {
				val trialPath = deepLinkItem.trialPath
				openCatalog(fragmentTab, bundleOf("trial_path" to trialPath))
			}
			is DeepLinkItem.IapPurchase -> {
				val productId = deepLinkItem.productId
				openCatalog(fragmentTab, bundleOf("product_id" to productId))
			}
			is DeepLinkItem.Gift -> {
				val bookmarkId = deepLinkItem.bookmarkId
				val campaignId = deepLinkItem.campaignId
				val cid = deepLinkItem.cid
				// All three ids go to the purchase screen through openGift.
				openGift(fragmentTab, bundleOf("bookmarkId" to bookmarkId, "campaignId" to campaignId, "cid" to cid))
			}
			is DeepLinkItem.PublicationsWithDocument -> {
				val docId = deepLinkItem.documentId
				openCatalog(fragmentTab, bundleOf("document_id" to docId))
			}
			is DeepLinkItem.HotSpotMap -> {
				val search = deepLinkItem.search
				val northeastLat = deepLinkItem.northEastLat
				val northeastLng = deepLinkItem.northEastLng
				val southwestLat = deepLinkItem.southWestLat
				val southwestLng = deepLinkItem.southWestLng
				// The map gets the search text and the two corner coordinates of the visible area;
				// all of them are gated by the hotspot flag in openMap.
				openMap(fragmentTab, bundleOf(
						"search" to search,
						"northEastLat" to northeastLat,
						"northEastLng" to northeastLng,
						"southWestLat" to southwestLat,
						"southWestLng" to southwestLng
				))
			}
			else -> {
				throw IllegalStateException("Not supported - $deepLinkItem")
			}
		}
	}

	/** The collections popup over the given router, with the collection list in args. */
	fun openCollectionsBundle(fragment: RouterFragment?, args: Bundle) {
		fragment?.childFragmentManager?.let { fm -> fragmentFactory.createCollections(args).show(fm, null) }
	}

	/** The channels popup over the given router, with the channel ids in args. */
	fun openChannelsBundle(fragment: RouterFragment?, args: Bundle) {
		fragment?.childFragmentManager?.let { fm -> fragmentFactory.createOemChannels(args).show(fm, null) }
	}

	fun openDialog(fragment: RouterFragment?) {
		// The push-notifications screen is a tablet dialog with no tag, or a pushed screen on
		// phones.
		val f = fragmentFactory.createPushNotifications()
		if (Config.isTablet()) {
			fragment?.childFragmentManager?.let { fm -> f.show(fm, null) }
		} else {
			fragment?.push(f)
		}
	}

	fun openGift(fragment: RouterFragment?, args: Bundle?) {
		// The purchase screen replaces the current one; the same factory method is used for the
		// alternative order screen.
		val f = fragmentFactory.createPurchase(args)
		fragment?.replace(f)
	}

	/** Search is hidden where the configuration turns it off or there is no router to open it in. */
	fun isSearchHidden(context: Context, router: RouterFragment?): Boolean {
		val config = AppContainer.getInstance().appConfiguration()
		return router == null || !config.search.enabled || !config.home.isSearchEnabled
	}

	/** Lets the reader pick the article text size; the reading screens redraw with it. */
	fun showFontSettings(context: Context) {
		val settings = AppContainer.getInstance().settings()
		androidx.appcompat.app.AlertDialog.Builder(context)
			.setSingleChoiceItems(settings.fontScaleLabels, settings.fontScaleIndex) { dialog, which ->
				app.layout.TextSizer.INSTANCE.setScaleIndex(which)
				app.bus.EventBus.instance.post(flowtracking.FlowEvents.Refresh())
				dialog.dismiss()
			}.show()
	}

	fun showIssuesForContext(context: Context?) {
		// Opens the login screen on the main router, with both flags false and no issues response.
		openIssues(findRouter(context), false, false, null)
	}

	fun openTranslation(fragment: RouterFragment?) {
		// the arguments are built but not handed to the translation fragment
		Bundle().putBoolean("translation_open", true)
		// The translation screen is added with no arguments.
		fragment?.add(fragmentFactory.createAutoTranslation())

	}

	fun openSearch(router: RouterFragment?, query: String = "") {
		// By default the query is empty, and "opened_from_downloaded" is always false here.
		val args = bundleOf("opened_from_downloaded" to false, "initial_query" to query)
		val f = fragmentFactory.createSearchResults(args)
		// With a null router, the created fragment is discarded.
		router?.let {
			it.replace(f)
		}
	}

	open fun launchExternalWebViewer(requestedActivity: Context?, remoteUrl: String?) {
		try {
			val intent = CustomTabsLauncher.CustomTabsBuilder()
					.build()

			// A null context launches nothing.
			requestedActivity?.let { it -> intent.launchUrl(it, Uri.parse(remoteUrl)) }
		} catch (e: Exception) {
			// Any failure in building or launching, such as a URL that cannot be handled, is
			// logged and swallowed, so the caller gets no error.
			val tree = Timber.Forest
			tree.d("launchExternalWebViewer")
			tree.e(e)
		}

	}

	fun openNewOrder(fragment: RouterFragment?, issueCid: String?, serviceName: String?, date: String?,
	                 shouldForceDownload: Boolean, requestForResult: Int,
	                 title: String? = null, isShowSubscribeButton: Boolean = true,
	                 isEdition: Boolean = false, shouldReload: Boolean = false) {

		// requestForResult -1 is stored as a null entry rather than left out; any other value,
		// such as 7, is stored as 7.
		val argsBundle: Bundle = bundleOf(
				"new_order_cid" to issueCid,
				"subscribe_button_enabled" to isShowSubscribeButton,
				"service_name" to serviceName,
				"new_order_date" to date,
				"forceDownload" to shouldForceDownload,
				"requestForResult" to (if (requestForResult != -1) requestForResult else null),
				"title" to title,
				"edition_mode" to isEdition,
				"reloadCatalog" to shouldReload)

		// The configuration picks the screen: the purchase screen when the alternative is on,
		// otherwise the order screen. Both get the same bundle.
		val f = if (appConfiguration.newOrder.useAlternativeScreen) {
			fragmentFactory.createPurchase(argsBundle)
		} else {
			fragmentFactory.createOemOrder(argsBundle)
		}
		fragment?.let {
			it.replace(f)
		}
	}

	/** The order screen's listen button: the issue's radio screen, which takes its cid and yyyyMMdd date. */
	fun openOrder(fragment: RouterFragment?, newspaperId: String?, cid: String?, date: String?, adInfo: String?) {
		fragment?.push(fragmentFactory.createRadio(bundleOf("issue_cid" to cid, "issue_date" to date)))
	}

	abstract fun openCollection(fragment: RouterFragment?, stub: String?,
	                            sequence: Collection?,
	                            prevFrag: String?)

	/**
	 * A null router does nothing. The full search screen opens when search is enabled in the
	 * configuration or the service is reachable. Only when both are false does the local search
	 * open. Either takes initialQuery.
	 */
	fun openSearchFiltered(searchFragment: RouterFragment?, filter: NewspaperFilter?,
	                       searchMyIssues: Boolean, initialQuery: String = "") {
		if (searchFragment == null) {
			return
		}
		if (appConfiguration.search.enabled || serviceReachability.isServerConnected()) {
			val f = fragmentFactory.createSearch(filter, searchMyIssues)
			// The initial query is written into the search fragment's arguments after creation and
			// before it is shown.
			f.args.putString("initial_query", initialQuery)
			searchFragment.replace(f)
		} else {
			openSearch(searchFragment, initialQuery)
		}
	}

	fun openBookDetails(fragment: RouterFragment?, args: Bundle?) {
		// Book details are read from the arguments set afterwards, such as "book_id" from a deep
		// link.
		val f = fragmentFactory.createBooks()
		f.arguments = args
		fragment?.replace(f)
	}

	fun tagFor(fragment: BaseController): String {
		// The arguments may be null, which is why buildFragmentTag takes Any?.
		val bundle = fragment.getArguments()
		return buildFragmentTag(fragment::class.java, bundle)

	}

	abstract fun buildFragmentTag(cls: Class<*>, bundle: Any?): String

	/**
	 * Subclasses may supply another authorizer; the base version creates one with false as its
	 * second argument.
	 */
	open fun createHelper(context: Activity): DeviceAuthorizer {
		return DeviceAuthorizer(context, false)
	}

	fun openWithResult(fragment: RouterFragment?,
	                   argsBundle: Bundle, requestForResult: Int): BaseController {
		// The caller's bundle is changed in place when a result is requested.
		if (requestForResult != -1) {
			argsBundle.putInt("requestForResult", requestForResult)
		}

		val f = fragmentFactory.createPublications(argsBundle)
		// The publications screen replaces the current one with a scale-and-fade-in and fade-out.
		// The created controller is returned even when the router is null.
		fragment?.replace(f, null) {
			it.setCustomAnimations(R.anim.scale_fade_in, R.anim.fade_out)
		}

		return f
	}

	fun openWithRequest(fragment: RouterFragment?,
	                    argsBundle: Bundle, requestForResult: Int) {
		if (requestForResult != -1) {
			argsBundle.putInt("requestForResult", requestForResult)
		}

		val f = fragmentFactory.createOemOrder(argsBundle)

		// The order screen is added on top with the default animations rather than replacing the
		// current screen.
		fragment?.add(f, null) {
			TransactionAnimations.applyDefault(it)
		}
	}

	fun openIssue(fragment: RouterFragment?,
	              title: String?, cid: String?, date: String?, serviceName: String?) {
		val requestForResult = -1
		// No result is requested, and the bundle is marked as not coming from a back page.
		openWithRequest(fragment, createIssueBundle(title, cid, date, serviceName, false), requestForResult)
	}

	fun createIssueBundle(title: String?, cid: String?, date: String?,
	                      serviceName: String?, isFromBackPage: Boolean): Bundle {
		// Uses the keys that openShare reads ("issue_cid", "issue_date", "issue_service_name"), so
		// this bundle can also feed a share.
		return bundleOf("issue_title" to title,
				"issue_cid" to cid,
				"issue_date" to date,
				"issue_service_name" to serviceName,
				"issue_back_pageview" to isFromBackPage)
	}

	/**
	 * Only the key travels in the Bundle; the object itself stays in sharedObjects so that
	 * openShare can find it again in this process.
	 */
	fun createSharedObjectBundle(articleId: String?, sharedObject: Any): Bundle {
		val bundle = Bundle()
		bundle.putString("issue_article_id", articleId)
		bundle.putInt("shared_object_key", sharedObject.hashCode())
		sharedObjects[sharedObject.hashCode()] = sharedObject
		return bundle
	}

	/**
	 * Shares what args name through the share sheet once the server gave its direct link: the
	 * article kept under "shared_object_key" (a kept feed stands for its article named
	 * "issue_article_id"), or else page "issue_page" of the library issue "issue_cid" of
	 * "issue_date" (yyyyMMdd). Anything else shares nothing.
	 */
	fun openShare(fragment: RouterFragment?, args: Bundle, requestForResult: Int) {
		val activity = fragment?.activity ?: return
		// Without "shared_object_key", nothing is looked up and shared stays null.
		var shared = if (args.containsKey("shared_object_key")) sharedObjects[args.getInt("shared_object_key")] else null
		// A feed is swapped for its article whose primary file name equals "issue_article_id", or
		// for null when none matches.
		if (shared is BaseFeed) shared = shared.getArticles().find { it.getPrimaryFileName() == args.getString("issue_article_id") }
		if (shared is Article) {
			val service = AppContainer.getInstance().getServiceRepository().getServiceOrDefault(shared.issue?.getNewspaper()?.getServiceName())
			ArticleActions.openArticleOrIssue(activity, service, shared, shared.issue, null)
			return
		}
		// A missing date ends the share. A date that cannot be parsed makes SimpleDateFormat throw
		// ParseException here.
		val date = args.getString("issue_date")?.let { SimpleDateFormat("yyyyMMdd", Locale.US).parse(it) } ?: return
		val item = AppContainer.getInstance().getDownloader().findItem(args.getString("issue_cid"), date) ?: return
		val service = AppContainer.getInstance().getServiceRepository().getServiceOrDefault(args.getString("issue_service_name"))
		// Without "issue_page", null pages are passed, and the whole issue is opened.
		val pages = if (args.containsKey("issue_page")) setOf(args.getInt("issue_page")) else null
		ArticleActions.openArticleOrIssue(activity, service, null, item.getIssue(), pages)
	}

	fun openPremiumLanding(fragment: RouterFragment?, args: Bundle?) {
		// When the premium landing feature is off, this falls back to the payment options screen
		// with the same args.
		if (!appConfiguration.features.premiumLandingEnabled) {
			openPaymentOptions(fragment, args)
		} else {
			val f = fragmentFactory.premiumConfirmation(args)
			if (Config.isTablet()) {
				fragment?.childFragmentManager?.let { fm -> f.show(fm, "PremiumLandingFragment") }
			} else {
				fragment?.push(f)
			}
		}
	}

	companion object finder {

		@JvmStatic
		val instance: AppNavigator
			get() = AppContainer.getInstance().navigationController


		@JvmStatic
		fun <T : Activity> findActivity(context: Context?): T? {
			if (context is Activity) {
				@Suppress("UNCHECKED_CAST")
				return context as T
			}
			return if (context is ContextWrapper) findActivity(context.baseContext) else null
		}

		@JvmStatic
		fun findRouter(context: Context?): RouterFragment? {
			// Always the main router; the dialog router is ignored here.
			return findNavigator(
					context)
							?.getMainRouter()
		}

		/**
		 * The router holding the screen the user sees: the dialog router while it holds one, else the main router. A
		 * screen closed just before (the sign-in form, its pop pending) no longer counts.
		 */
		@JvmStatic
		fun findRouterFragment(context: Context?): RouterFragment? {
			val navigator = findNavigator(context)
			// Running the pending transactions first applies pops already queued, so an emptied
			// dialog router falls through to the main router.
			return navigator?.getDialogRouter()?.takeUnless { it.childFragmentManager.executePendingTransactions(); it.isEmpty }
					?: navigator?.getMainRouter()
		}

		@JvmStatic
		fun findNavigationRouter(context: Context?): RouterFragment? {
			return findNavigator(
					context)
							?.getMainRouter()
		}

		fun findNavigator(context: Context?): FragmentRouter? {
			// An Activity that is itself a FragmentRouter matches here, before the ContextWrapper
			// branch. A wrapped activity is cast to FragmentRouter, which throws
			// ClassCastException if it is not one. A context that is neither gives null.
			return if (context is FragmentRouter) {
				context
			} else if (context is ContextWrapper) {
				findActivity<Activity>(context.baseContext) as FragmentRouter?
			} else null
		}
	}
}
