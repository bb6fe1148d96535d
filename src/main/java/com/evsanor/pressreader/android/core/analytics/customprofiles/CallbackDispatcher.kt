/*
 * Runs many unrelated callbacks through one class: RxJava functions, consumers, bi-consumers and
 * single sources, plus view and link listeners. The integer kind given at construction picks the
 * branch, and target is the object that branch acts on. Each branch casts target and its arguments
 * to the types it expects, so a kind paired with the wrong target or argument fails with a
 * ClassCastException only when the callback fires. accept, apply, j and the two-argument accept
 * switch on kind, and each has an else branch that catches every kind it does not list. The
 * remaining overrides ignore kind, and the class keeps no state beyond its two constructor fields.
 */
@file:Suppress("UNCHECKED_CAST")

package com.evsanor.pressreader.android.core.analytics.customprofiles

import app.dispatch.AccountViewModel
import adapters.ImageViewHolder
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import api.DocumentRequest
import app.core.locator.AppContainer as AppContext
import articles.DocumentViewModel
import articles.FeedViewModel
import app.issue.IssueAccessStatus
import au.com.pacificmags.digital.diabeticliving.R
import app.callbacks3.IdleTimeoutActivity as BaseActivity
import base.ErrorCallbacks
import callbacks.SuccessCallbacks
import app.books2.BookEntry
import builders.CollectionJson
import app.bus.EventBus as AppEventBus
import app.issues3.IssuesViewModel
import app.ui.collections.CollectionsViewModel
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.pageslider.PageSliderController as PageLoader
import com.evsanor.pressreader.android.pageslider.PageSliderPageView
import com.evsanor.pressreader.android.publications.model.Document
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CreatePageSetContextView
import com.evsanor.pressreader.android.view.model.UserInfo
import app.data.NewspaperDbAdapter
import links.LinkHandler
import app.core.Resource
import config.ConfigWriter
import app.article2.Article
import app.article2.Issue
import app.article2.Tag
import details.DetailsViewModel
import dialogs.ClickCallbacks
import app.onboarding2.OnboardingStatus as DownloadStatus
import app.onboarding2.ServiceStatusProvider as StatusMerger
import events.DataEvent
import events.ResultEvent
import app.events.ServiceEvent
import events.UserInfoChangedEvent
import feed.FeedLoader
import feed.PagedFeedLoader
import feed.StatusCallbacks
import feedback.FeedbackState
import feedback.FeedbackViewModel
import feed.ArticleEntry as ArticleFeedItem
import feed.EmptyStateItem as EmptyFeedItem
import feed.FeedItem
import flow.FlowRepository
import io.reactivex.SingleOnSubscribe
import app.home.HomeFragment
import sync.ConflictPolicy as MergeStrategy
import app.catalog.CatalogViewModel
import app.api.SearchApi
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.zip.ZipFile
import json.GsonProvider
import app.library.BookOpener
import dialogactions.CancelClickListener as NegativeButtonListener
import listing.ItemAdapter
import listing.ItemListBuilder
import lists.ListViewModel
import logging.ErrorReporter
import messages.PublicationEvent
import models.Details
import models.FilterGroup
import app.server.ServerInfo as ServerConfig
import app.library.MyLibraryCatalog
import app.library.LibraryItem
import app.article.parse.ArticleParser
import prefs.UserPrefs
import presenters.DataPresenter
import presenters.ResultPresenter
import presenters.ServicePresenter
import app.publications.hub2.PublicationsFragment
import com.evsanor.pressreader.android.push.GcmListener
import reader.ReaderAction
import reader.ReaderViewModel
import app.registration2.RegistrationFragment
import app.remote.RemoteDataSource as RemoteSource
import request.DqResponse as Response
import responses.ErrorResponse as Error
import responses.SuccessResponse as Success
import savedcollections.CollectionsCache
import services.ServiceWatcher
import settings.SettingsViewModel
import state.StateController
import state.StatusMapper
import subscriptions.SubscriptionFragment
import to.r
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import utils.FileUtils
import app.io.IoUtils
import verification.VerificationFragment
import viewer.IssueViewModel

/**
 * Each instance is fixed to one behaviour by kind, and target supplies that behaviour's receiver;
 * both fields are JvmField so Java callers read them directly.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?>, s5.a_2.a_3<Any?>, j7.e_2<Any?>, BaseRenderView.RenderListener,
    jo.f<Any?, Any?, Any?, Any?>, LinkHandler.Listener, jo.c_2<Any?, Any?, Any?>, SingleOnSubscribe<Any?>,
    io.reactivex.functions.BiConsumer<Any?, Any?>, kg.a_2.a_3, j7.c_2<Any?>,
    TagsPanel.OnTagClickListener, km.a_2.a_3 {

    /**
     * Kind 12 and every kind above 28 are not listed here, so they reach the else branch and are
     * treated as a FeedViewModel target with a Resource argument.
     */
    override fun accept(arg0: Any?) {
        when(kind) {
            0 -> {
                val activity = target as BaseActivity
                // The isFinishing check stops finish from being called again on an activity that
                // is already closing.
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            1 -> (target as ServicePresenter).reload()
            2 -> (target as DataPresenter).update((arg0 as DataEvent).data)
            3 -> (target as ResultPresenter).refresh()
            4 -> {
                val holder = target as ImageViewHolder
                val serverConfig = arg0 as ServerConfig
                // relative image paths are resolved against the server's base url
                if (!holder.item.imageUrl.startsWith("http")) {
                    holder.item.imageUrl = serverConfig.baseUrl + holder.item.imageUrl
                }
                // Because the prefixed URL is written back into the item, a later bind sees a
                // value that starts with http and does not prefix it again. For example, img/a.png
                // becomes baseUrl followed by img/a.png, while both http and https URLs pass
                // through unchanged.
                Glide.with(holder.imageView).load(holder.item.imageUrl).into(holder.imageView)
            }
            5 -> (target as mu.a_2.a_3).d((arg0 as Throwable))
            // Here the roles are swapped: the argument is the Profile, and the target is the Issue
            // passed into track.
            6 -> (arg0 as Profile).track("issue.download", target as Issue, null)
            7 -> {
                val controller = target as StateController
                // Nothing happens while current is null. Otherwise a Loading resource is handed to
                // states before load runs, so observers get the loading state first.
                if (controller.current != null) {
                    controller.states.c(Resource.Loading<Any>())
                    controller.load()
                }
            }
            8 -> {
                val writer = target as ConfigWriter
                val config = arg0 as Map<String, String>
                // The body is a string-resources XML document. Values are HTML-encoded, so a map
                // entry title to A&B is written as a string named title with the content A&amp;B.
                val body = StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>")
                for ((key, value) in config) {
                    body.append("<string name=\"$key\">${TextUtils.htmlEncode(value)}</string>")
                }
                body.append("</resources>")
                // Mode 0 is Context.MODE_PRIVATE, so any existing file is replaced rather than
                // appended to, and use closes the stream even if the write throws.
                writer.context.openFileOutput(writer.fileName, 0).use {
                    it.write(body.toString().toByteArray(Charsets.UTF_8))
                }
            }
            9 -> (target as ServiceWatcher).run {
                // The watcher is reset before the new service is bound, so nothing from the
                // previous service carries over.
                reset()
                bind((arg0 as ServiceEvent).service)
            }
            10 -> {
                val reporter = target as app.resources.VersionChecker
                val forest = mu.a_2.a
                forest.o(reporter.tag)
                forest.d(arg0 as Throwable)
            }
            11 -> {
                val fragment = target as PublicationsFragment
                val event = arg0 as PublicationEvent
                // The cid is stored on the view model before fetchInitialData runs, so that call
                // sees the newly selected publication.
                fragment.viewModel.selectedCid = event.publication.cid
                fragment.viewModel.fetchInitialData()
            }
            13 -> {
                val viewModel = target as ReaderViewModel
                val service = (arg0 as ServiceEvent).service
                // The service field is set before the action is dispatched, so the dispatched
                // ServiceChanged and the field agree.
                viewModel.service = service
                viewModel.dispatch(ReaderAction.ServiceChanged(service))
            }
            14 -> {
                val renderer = target as BaseRenderView.Renderer
                // Only a true value triggers a redraw. postInvalidate may be called off the UI
                // thread, so this consumer can run on any scheduler.
                if (arg0 as Boolean) {
                    renderer.renderView.postInvalidate()
                }
            }
            15 -> (target as FeedbackViewModel).state.setValue(FeedbackState.Sent())
            16 -> {
                val fragment = target as VerificationFragment
                // The key from the fragment's options goes along with the entered string, and the
                // check's outcome reaches the fragment through the success and error callback
                // objects.
                fragment.checker.check(arg0 as String, fragment.options.key)
                    .d(no.g_2(SuccessCallbacks(fragment, 15), ErrorCallbacks(fragment, 21)))
            }
            17 -> (target as DetailsViewModel).details.setValue(Resource.Success(arg0 as Details, false))
            18 -> (target as NewspaperDownloadProgress).setState(arg0 as NewspaperDownloadProgress.Status, -1)
            19 -> (target as ListViewModel).items = Resource.Success(arg0 as List<Any?>, false)
            20 -> (target as AccountViewModel).loadAccountData()
            21 -> (target as SettingsViewModel).reload()
            22 -> {
                val fragment = target as HomeFragment
                // The event argument is not used here; the current service is read from the app
                // container, and the ads and list are left unchanged when there is none.
                val service = AppContext.getInstance().getServiceManager().getCurrentService()
                if (service != null) {
                    fragment.adProvider.setService(service)
                    fragment.adapter?.refresh(true)
                }
            }
            23 -> {
                val view = target as ToolbarActionsView
                val items = arg0 as Set<LibraryItem>
                var totalSize = 0L
                for (item in items) {
                    // Only the top-level entries of each item's data directory are summed. An item
                    // whose directory is null, or whose listing is null or empty, adds 0, so items
                    // with 100 and 300 bytes of files show 2 followed by the formatted size of 400
                    // bytes.
                    val files = item.getDataDirectory(true)?.listFiles()
                    totalSize += if (files != null && files.isNotEmpty()) files.sumOf { it.length() } else 0L
                }
                view.findViewById<TextView>(R.id.selection_size).text =
                    if (items.isEmpty()) "" else String.format("%d / %s", items.size, FileUtils.formatSize(totalSize))

                // delete and lock apply to unlocked items, unlock to locked ones
                val canLock = !items.all { it.isLocked }
                // With a mixed selection both flags are true. With an empty set, all is true and
                // none is true, so both flags are false and all three buttons are disabled.
                val canUnlock = !items.none { it.isLocked }
                val normalColor = ContextCompat.getColor(view.context, R.color.colorControlNormal)
                val activeColor = ContextCompat.getColor(view.context, R.color.colorOnSecondary)
                // Delete and lock share one colour and one enabled state; only unlock follows
                // canUnlock.
                val lockColor = if (canLock) activeColor else normalColor
                view.findViewById<ImageView>(R.id.delete)
                    .setColorFilter(PorterDuffColorFilter(lockColor, PorterDuff.Mode.SRC_IN))
                view.findViewById<ImageView>(R.id.lock)
                    .setColorFilter(PorterDuffColorFilter(lockColor, PorterDuff.Mode.SRC_IN))
                view.findViewById<ImageView>(R.id.delete).isEnabled = canLock
                view.findViewById<ImageView>(R.id.lock).isEnabled = canLock
                val unlockColor = if (canUnlock) activeColor else normalColor
                view.findViewById<ImageView>(R.id.unlock)
                    .setColorFilter(PorterDuffColorFilter(unlockColor, PorterDuff.Mode.SRC_IN))
                view.findViewById<ImageView>(R.id.unlock).isEnabled = canUnlock
            }
            // The target is a plain Kotlin function, and the status is passed straight to it.
            24 -> (target as (DownloadStatus) -> Unit).invoke((arg0 as DownloadStatus))
            25 -> PageSliderPageView.applyImageTo(target as PageSliderPageView, arg0 as com.evsanor.pressreader.android.pageslider.PageSliderController.PageBitmap)
            26 -> (target as IssuesViewModel).issuesResult.c(arg0 as Resource<List<IssueDateInfo>>)
            27 -> {
                val fragment = target as SubscriptionFragment
                val visible = arg0 as Boolean
                fragment.setSubscriptionVisible(visible)
                // The view model reloads only when the subscription section becomes visible;
                // hiding it does not trigger a load.
                if (visible) {
                    fragment.viewModel.reload()
                }
            }
            28 -> (target as CatalogViewModel).articlesLiveData.setValue(Resource.Success(arg0 as List<SearchApi.Suggestion>, false))
            else -> (target as FeedViewModel).items.setValue(arg0 as Resource<*>)
        }
    }

    /**
     * Kinds 15 and above are not listed, so they fall to the else branch, which expects an
     * IssueViewModel target.
     */
    override fun apply(arg0: Any): Any? {
        return when(kind) {
            0 -> {
                val manager = target as ProfileManager
                val info = arg0 as AnalyticProfile
                // The profile's id and version, together with the manager's own source, select
                // what loadProfile fetches.
                manager.loadProfile(info.id, info.version, manager.source).F()
            }
            1 -> {
                // Each FilterGroup looks up its own key in the map, so a group with no entry
                // receives null. The same list, now mutated, is returned as the result.
                val map = arg0 as HashMap<Any?, Any?>
                (target as List<FilterGroup>).forEach {
                    it.setValues(map[it.key] as Set<String>?)
                }
                target
            }
            2 -> {
                val response = arg0 as JsonElement

                // An array, primitive or JSON null throws the IOException. Inside an Rx function,
                // that exception becomes the stream's error instead of a parsed Document.
                if (response.isJsonObject) {
                    ((target as DocumentRequest).gson as Gson)
                        .fromJson(response.toString(), Document::class.java)
                } else {
                    throw IOException("Invalid non-JSON response")
                }
            }
            // The target here is the cid string, and the adapter comes in as the argument.
            3 -> (arg0 as NewspaperDbAdapter).findByCid(null, target as String)
            4 -> {
                val responseData = arg0 as Response
                val result = responseData.response

                // A result that is not a Success is cast to Error and its contained error is
                // thrown, so the mapper only ever sees the XML of a successful response.
                if (result !is Success) {
                    throw (result as Error).error
                }
                (target as RemoteSource).mapper
                    .map(result.xmlNode)
            }
            5 -> {
                val response = arg0 as JsonElement
                // The License is parsed with the shared Gson instance rather than a per-request
                // one.
                GsonProvider.gson.fromJson(response, License::class.java)
            }
            6 -> {
                val bookItem = arg0 as BookEntry
                val licenseWithMessage = target as BookOpener.LicenseWithMessage
                // The book and license are paired so that the next step gets both from one value.
                Pair(bookItem, licenseWithMessage)
            }
            7 -> {
                val myLibraryBookItem = target as BookEntry
                // The failed-renew flag is stored and the change event posted before the
                // RenewBookFailedException is passed on, so library listeners already see the flag
                // when the error arrives.
                myLibraryBookItem.isRenewFailed = true
                myLibraryBookItem.update()
                AppEventBus.instance.post(MyLibraryCatalog.ChangeEvent())
                go.u_2.n<Any>(RenewBookFailedException())
            }
            8 -> (arg0 as ResultEvent).result
            9 -> {
                val flowObjects = arg0 as List<Any?>
                (target as FlowRepository).mapFlowObjects(flowObjects)
            }
            10 -> {
                val loader = target as FeedLoader
                val response = arg0 as JsonElement
                val jsonResult = response.asJsonObject

                // This branch uses capitalised keys. A response without Items, or whose Items is
                // not an array, reaches the IOException at the end of the branch.
                if (jsonResult.has("Items")) {
                    val metadata = jsonResult.get("Meta").asJsonObject
                    // lastToken changes only when Meta carries a non-null LastToken; otherwise the
                    // loader keeps its previous token.
                    if (metadata.has("LastToken") && !metadata.get("LastToken").isJsonNull) {
                        loader.lastToken = metadata.get("LastToken").asString
                    }

                    val items = jsonResult.get("Items")
                    if (items.isJsonArray) {
                        val itemsArray = items.asJsonArray

                        if (itemsArray.size() == 0) {
                            // An empty page marks the end of the feed. The result holds a single
                            // empty-state item only when showEmptyItem allows it, and is an empty
                            // list otherwise.
                            loader.endReached = true
                            val issuesList: MutableList<Any> = ArrayList()

                            if (loader.showEmptyItem()) {
                                issuesList.add(EmptyFeedItem())
                            }

                            return go.o_2.l(issuesList)
                        }

                        return r(loader.parseItems(itemsArray), MappingCallbacks(loader, 15)).F()
                    }
                }
                go.o_2.i<Any>(IOException("Something went wrong"))
            }
            11 -> {
                val bundlesResults = target as JsonArray
                val items = arg0 as List<FeedItem>

                // When the bundle array is empty the items come back untouched, including their
                // display mode, because the whole enrichment loop sits inside this check.
                if (bundlesResults.size() > 0) {
                    val articlesData = HashMap<String, Article?>(bundlesResults.size())

                    var jsonObject: JsonObject
                    for (result in bundlesResults) {
                        try {
                            jsonObject = result.asJsonObject
                            articlesData[jsonObject.get("Id").asString] = ArticleParser.parseArticle(jsonObject)
                        } catch (e: Exception) {
                            // An entry that fails to parse, or has no Id, is logged and skipped,
                            // so one bad bundle does not drop the others.
                            mu.a_2.a(e)
                        }
                    }

                    for (i in items) {

                        if (i is ArticleFeedItem) {
                            if (i.article.related != null) {
                                for (articleDetails in i.article.sections) {
                                    // Both the key check and the null check are needed, because a
                                    // null from parseArticle is stored under its Id. For example,
                                    // if the sections reference A and C but only A parsed, only A
                                    // is added to related.
                                    if (articlesData.containsKey(articleDetails.articleId)) {
                                        val article = articlesData[articleDetails.articleId]
                                        if (article != null) {
                                            article.setFeedSection(articleDetails.section)
                                            i.article.related.add(article)
                                        }
                                    }
                                }
                            }
                            // Every ArticleFeedItem gets these display options, whether or not its
                            // related list was filled.
                            i.displayMode = ArticleFeedItem.DisplayOptions(
                                false, false, false, false,
                                0
                            )
                        }
                    }

                }

                items
            }
            12 -> {
                val loader = target as PagedFeedLoader
                val response = arg0 as JsonElement
                val jsonResult = response.asJsonObject

                // This variant uses lower-case keys. Unlike kind 10, an empty or null items value
                // returns loader.emptyResult and does not set endReached.
                if (jsonResult.has("items")) {
                    val metadata = jsonResult.get("meta").asJsonObject
                    if (metadata.has("lastToken") && !metadata.get("lastToken").isJsonNull) {
                        loader.lastToken = metadata.get("lastToken").asString
                    }

                    val items = jsonResult.get("items")
                    if (items.isJsonNull) {
                        return loader.emptyResult()
                    }
                    if (items.isJsonArray) {
                        val itemsArray = items.asJsonArray

                        return if (itemsArray.size() == 0) {
                            loader.emptyResult()
                        } else {
                            loader
                                .parseItems(itemsArray)
                                .F()
                        }
                    }
                }
                go.o_2.i<Any>(IOException("Something went wrong"))
            }
            13 -> {
                val cache = target as CollectionsCache
                val namesArray: JsonArray
                val collection = arg0 as Collection
                // The whole collections_cache file is read from the app's private files. Its root
                // must be a JSON array, or asJsonArray throws.
                val rootJson = JsonParser().parse(
                    IoUtils.readStream(
                        AppContext.getInstance().context.openFileInput("collections_cache")
                    ).toString()
                )

                namesArray = rootJson.asJsonArray
                val builder = CollectionJson.Builder()
                builder.json.addProperty("type", collection.type)
                builder.json.addProperty("name", collection.name)
                builder.json.addProperty("isPublic", collection.isPublic)
                // A server id takes priority over localId. If both are missing, the entry is saved
                // with only type, name and isPublic.
                if (!TextUtils.isEmpty(collection.id)) {
                    builder.setId(collection.id)
                } else {
                    val localId = collection.localId
                    if (localId != null) {
                        builder.setLocalId(localId)
                    }
                }
                namesArray.add(builder.json)
                // The new entry is appended to the in-memory root, and the entire root is written
                // back, so the cache file always holds the full list.
                cache.save(rootJson)

                rootJson
            }
            14 -> (target as ItemListBuilder).build((arg0 as List<Any?>), "", null)
            else -> {
                val viewModel = target as IssueViewModel
                val issueAccessStatus = arg0 as IssueAccessStatus
                // Only statuses that carry in-app product ids go to the access repository. The
                // others are passed on unchanged.
                if (issueAccessStatus.getIapProductIds().isNotEmpty()) {
                    val single = viewModel.accessRepository.fetch(issueAccessStatus.getIapProductIds())
                    r(r(single, StatusMapper.INSTANCE), StatusCallbacks(issueAccessStatus, 14))
                } else {
                    go.u_2.s(issueAccessStatus)
                }
            }
        }
    }

    /**
     * Each of the three arguments must be a JSON object, or asJsonObject throws. The user id is
     * saved under the service's id and the info attached to the service before the event is
     * posted, so listeners read the new data.
     */
    override fun b(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        val service = target as Service
        val json1 = arg0 as JsonElement
        val json2 = arg1 as JsonElement
        val json3 = arg2 as JsonElement

        val userInfo = UserInfo(
            json1.asJsonObject,
            json2.asJsonObject,
            json3.asJsonObject
        )
        UserPrefs.setUserId(service.serviceId, userInfo.getUserId())

        service.userInfo = userInfo
        AppEventBus.instance.post(UserInfoChangedEvent(service))
        return userInfo
    }

    /**
     * onNewToken is called only when arg0.o() returns true and arg0.k() is a non-empty string;
     * otherwise the callback does nothing.
     */
    override fun d(arg0: j7.g_2<Any?>) {
        val service = target as GcmListener
        if (arg0.o()) {
            if (!(arg0.k() as CharSequence?).isNullOrEmpty()) {
                service.onNewToken((arg0.k() as String))
            }
        }
    }

    /**
     * Tapping a link opens a confirmation dialog instead of navigating. The yes button hands this
     * holder and the link to ClickCallbacks with kind 2, and no uses the shared cancel listener.
     */
    override fun onLinkClicked(p0: String) {
        (target as ItemAdapter.ItemViewHolder).run {
            val dialogBuilder = AlertDialog.Builder(
                itemView.context,
                R.style.Theme_Pressreader_Info_Dialog_Alert
            ).setTitle(R.string.app_name)
                .setMessage(
                    itemView.context.getString(R.string.navigate_external_link, p0)
                )
                .setNegativeButton(R.string.btn_no, NegativeButtonListener.INSTANCE)
                .setPositiveButton(R.string.btn_yes, ClickCallbacks(this, p0, 2))
            dialogBuilder.show()
        }

    }

    /**
     * Kind 6 merges two download statuses, kind 13 handles collections, and every other kind fills
     * a page-set context view.
     */
    override fun j(arg0: Any?, arg1: Any?): Any? {
        return when(kind) {
            6 -> {
                val fromStatus = arg0 as DownloadStatus
                val toStatus = arg1 as DownloadStatus

                when ((target as StatusMerger).strategy) {
                    MergeStrategy.Skip -> toStatus
                    MergeStrategy.Overwrite -> fromStatus
                    MergeStrategy.Merge -> {
                        // a finished state on either side wins over any other state
                        if (fromStatus == DownloadStatus.COMPLETED || toStatus == DownloadStatus.COMPLETED) {
                            DownloadStatus.COMPLETED
                        } else if (fromStatus == DownloadStatus.CANCELLED_OR_ABORTED ||
                            toStatus == DownloadStatus.CANCELLED_OR_ABORTED) {
                            DownloadStatus.CANCELLED_OR_ABORTED
                        } else {
                            toStatus
                        }
                    }
                }
            }
            13 -> {
                val viewModel = target as CollectionsViewModel
                val response = arg0 as JsonElement
                val data = arg1 as JsonElement
                // extraData is set before updateCollections runs. The response must hold a
                // collections array, and it is returned unchanged for the next step.
                viewModel.extraData = data

                val collectionsArray = response
                    .asJsonObject
                    .get("collections")
                    .asJsonArray

                viewModel.updateCollections(collectionsArray, data)

                response
            }
            else -> {
                val resultInfo = arg0 as HashMap<Any?, Any?>
                val collectionsInfo = arg1 as JsonElement

                // The view's static helper fills resultInfo in place, and that same map is
                // returned.
                CreatePageSetContextView.fillResult(target as CreatePageSetContextView, resultInfo, collectionsInfo)
                resultInfo
            }
        }

    }

    override fun l() {
        (target as RegistrationFragment).run {
            // The progress dialog is hidden before finish is called, so it is dismissed while the
            // fragment is still active.
            hideProgressDialog()
            finish()
        }
    }

    override fun accept(arg0: Any?, arg1: Any?) {
        when(kind) {
            8 -> {
                (target as app.payment.PaymentViewModel).run {
                    val response = arg0 as GetIssuesResponse?
                    isLoading.setValue(false)
                    if (response != null) {
                        // Issues are replaced wholesale, but responseInfo is merged with putAll,
                        // so keys from an earlier response that the new one lacks stay in place.
                        getIssuesResponse().issues.clear()
                        getIssuesResponse().issues.addAll(response.issues)
                        getIssuesResponse()
                            .responseInfo.putAll(response.responseInfo)
                        // Only a response "result" equal to the string "0" counts as success. The
                        // return skips the error, which otherwise shows for a null response or any
                        // other result.
                        if ("0" == getIssuesResponse().responseInfo.get("result")) {
                            handleIssueAccess()
                            return
                        }
                    }
                    // The network-error event carries a retry action that calls
                    // loadIssueData(true).
                    navigate(app.payment.PaywallEvent.ShowNetworkError { loadIssueData(true) })
                }
            }
            else -> {
                (target as DocumentViewModel).run {
                    val document = arg0 as Document?
                    if (document != null) {
                        onEvent(DocumentViewModel.Event.DocumentLoaded(document))
                    }
                }
            }
        }

    }

    override fun subscribe(arg0: io.reactivex.SingleEmitter<Any?>) {
        var archive: ZipFile? = null

        try {
            val fileList : MutableList<File> = ArrayList()

            // 0x800: zip-fx archive available
            if (((target as PageLoader).viewer.getArchiveFormats() and 0x800) != 0) {
                fileList.add((target as PageLoader).viewer.getZipFxArchive())
            }
            // 0x10: plain zip archive available
            if (((target as PageLoader).viewer.getArchiveFormats() and 0x10) != 0) {
                fileList.add((target as PageLoader).viewer.getZipArchive())
            }

            for (file in fileList) {
                val emitter = (arg0 as to.b_2.a_2)

                // Scanning stops early once the subscriber has been disposed.
                if (emitter.isDisposed) {
                    if (emitter.isDisposed) {
                        IoUtils.closeQuietly(archive)
                    } else {
                        emitter.a(archive)
                    }
                    return
                }

                // Missing or empty files are skipped, and a file that fails to open is logged so
                // the next candidate can be tried.
                if (file.exists() && file.length() > 0) {
                    try {
                        archive = ZipFile(file)
                    } catch (throwable: Throwable) {
                        mu.a_2.a(throwable)
                    }
                }

                // The first archive that opens is kept, and any later file is not tried.
                if (archive != null) {
                    break
                }
            }
        } catch (throwable: Throwable) {
            // Any other failure is logged here, and control still reaches the emission below.
            mu.a_2.a(throwable)
        }

        val emitter1 = (arg0 as to.b_2.a_2)
        // If the subscriber is gone, the opened archive is closed so the file is not left open.
        // Otherwise it is emitted, and it stays null when no file existed, was non-empty and
        // opened.
        if (emitter1.isDisposed) {
            IoUtils.closeQuietly(archive)
        } else {
            emitter1.a(archive)
        }
    }

    override fun c(): Any? {
        return (target as r5.c_2).c()
    }

    override fun onTagClicked(arg0: Tag) {
        (target as ArticleDetailsView).listener.onSectionClick(HomeFeedSection(arg0))

    }

    override fun onSuccess(arg0: Any?) {
        FirebaseMessaging.e(target as FirebaseMessaging, (arg0 as oa.d0_2))
    }

}
