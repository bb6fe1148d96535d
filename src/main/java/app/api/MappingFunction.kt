/*
 * Converts values flowing through Rx streams into the forms later steps need. kind chooses the
 * conversion, and arg holds the object that conversion works with, such as a repository, view
 * model, builder or loader. The incoming value is cast to the type each kind expects, so a stream
 * carrying the wrong type fails with ClassCastException. Kinds 0 to 9 are explicit, and every
 * other kind turns a feed response into its next page of items.
 */
package app.api

import android.net.Uri
import articles.FlowBuilder
import app.billing.ProductInfo
import app.model.newspaper.Publication
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus
import com.evsanor.pressreader.android.pageslider.PageSliderController
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import comparators.NewspaperComparators
import app.remote.RemoteDataSource as DataRepository
import feed.EndOfListItem
import feed.FeedItem
import lk.CollectionList
import app.catalog.FeaturedContentRepository as HotSpotRepository
import app.payment.PaymentViewModel as IssuesViewModel
import json.GsonProvider
import app.callbacks.SimilarStoriesFeed as FeedLoader
import app.core.locator.AppContainer
import app.publications.hub.PublicationDetailsViewModel as NewspapersViewModel
import app.article2.Page as PageInfo
import app.purchase2.PurchaseXmlMapper
import request.DqResponse
import responses.ErrorResponse
import responses.SuccessResponse
import app.settings.Preferences as SortSettings
import app.pageslider.items.PdfRenderTask as PageThumbnailTask
import java.io.IOException

class MappingFunction(@JvmField val arg: Any?, @JvmField val kind: Int) : io.reactivex.functions.Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(o: Any): Any? {
        when(kind) {
            // The second value is true when at least one collection has the slug latest-news.
            0 -> return Pair((arg as Publication).cid, (o as CollectionList).firstOrNull { (it as Collection).slug == "latest-news" } != null)
            1 -> return run {
                val response = o as DqResponse
                val outcome = response.response
                // Anything other than a SuccessResponse ends the stream with the error's own
                // exception. A response that is neither type fails the cast.
                if (outcome !is SuccessResponse) {
                    throw (outcome as ErrorResponse).error
                }
                return@run (arg as DataRepository).mapper.map(outcome.xmlNode)
            }
            // fromJson yields null for JSON null, which falls back to BookAccessStatus(false).
            // validate runs only on a parsed object.
            2 -> return GsonProvider.gson.fromJson(o as JsonElement, BookAccessStatus::class.java)?.also { it.validate() } ?:
            BookAccessStatus(false)
            3 -> {
                val map = o as Map<*, *>
                var free = false
                if (map.values.isNotEmpty()) {
                    // Only the first product's first offer is checked, and an empty map leaves
                    // free as false.
                    val offer = (map.values.first() as ProductInfo).offers?.get(0) as ProductInfo.Offer?
                    val phases: List<*> = offer?.phases?.items ?: emptyList<Any>()
                    // The offer counts as free when its first phase costs nothing. An amount of 0
                    // gives true, and an empty phase list gives false.
                    if (phases.isNotEmpty() && (phases[0] as ProductInfo.Phase).amount <= 0L) {
                        free = true
                    }
                }
                return free
            }
            4 -> return run {
                val builder = arg as Uri.Builder
                val element = o as JsonElement
                if (element.isJsonArray) {
                    // Filter entries add query parameters in array order until the first
                    // Publication entry appears.
                    for (entry in element.asJsonArray) {
                        val item = entry.asJsonObject
                        if ("Publication" == item.get("itemType").asString) {
                            // The first publication wins: the path becomes order and its cid is
                            // added after any filters already appended. For example, a country
                            // with iso CA followed by a publication with cid 123 builds
                            // order?country=CA&cid=123, and later entries are ignored.
                            builder.path("order")
                            builder.appendQueryParameter("cid", item.getAsJsonObject("item").get("cid").asString)
                            return builder.build()
                        } else {
                            // Filters are keyed by the root name, and unknown root names add
                            // nothing.
                            when (item.getAsJsonObject("root").get("name").asString
                            ) {
                                "Countries" -> if (item.getAsJsonObject("item").get("iso").isJsonNull)
                                    builder.appendQueryParameter("region", item.getAsJsonObject("item").get("name").asString)
                                else
                                    builder.appendQueryParameter("country", item.getAsJsonObject("item").get("iso").asString)
                                "Languages" -> builder.appendQueryParameter("language", item.getAsJsonObject("item").get("iso").asString)

                                "BaseContentCatalog" ->
                                    builder.appendQueryParameter("category", item.getAsJsonObject("item").get("name").asString)
                                "PublicationTypes" -> if ("Newspapers" == item.getAsJsonObject("item").get("name").asString)
                                    // Any publication type name other than Newspapers becomes
                                    // Magazines.
                                    builder.appendQueryParameter("type", "Newspapers")
                                else
                                    builder.appendQueryParameter("type", "Magazines")
                            }
                        }
                    }
                }
                // A non-array element, or an array without a publication, yields the builder with
                // only its filter parameters.
                return@run builder.build()
            }
            5 -> {
                val controller = arg as PageSliderController
                // The task gets the controller's page filter as it is at this moment.
                return to.b_2(PageThumbnailTask(controller, o as PageInfo, controller.pageFilter))
            }
            6 -> {
                val model = arg as IssuesViewModel
                // Records whose a() is empty are dropped before sending.
                val records = (o as List<*>).filter { (it as PurchaseHistoryRecord).a().isNotEmpty() }
                // Each remaining record is mapped to an XML string and joined with no separator,
                // then sent for the current issue response's service. No records sends an empty
                // string.
                return model.inAppDataSource.sendPurchases(model.issueResponse.service, records.joinToString("") { PurchaseXmlMapper.INSTANCE.invoke(it) as String })
            }
            7 -> return (arg as HotSpotRepository).gson.fromJson(o as String, FeaturedContentHotSpotResponse::class.java) as FeaturedContentHotSpotResponse
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val newspapers = o as List<Any?>
                @Suppress("UNCHECKED_CAST")
                return if (AppContainer.instance().settings().sorting.useDefault) {
                    newspapers.sortedWith(NewspaperComparators.DefaultOrder() as Comparator<Any?>)
                } else {
                    (when ((arg as NewspapersViewModel).sortOrder) {
                        SortSettings.SortType.Default -> {
                            newspapers.sortedWith(NewspaperComparators.DefaultOrder() as Comparator<Any?>)
                        }
                        SortSettings.SortType.Date -> {
                            newspapers.sortedWith(NewspaperComparators.DateOrder() as Comparator<Any?>)
                        }
                        else -> {
                            // Custom order decides first, and ties fall back to the default order.
                            // sortedWith returns a new list and leaves the input untouched.
                            newspapers.sortedWith((NewspaperComparators.CustomOrder() as Comparator<Any?>).then(NewspaperComparators.DefaultOrder() as Comparator<Any?>))
                        }
                    })
                }
            }
            9 -> return (arg as FlowBuilder).build(o as List<*>)
            else -> return run {
                val loader = arg as FeedLoader
                val jsonElement = o as JsonElement
                // A JSON null body means the feed has no more pages, so the loader is marked
                // exhausted and given an empty list.
                return@run if (jsonElement.isJsonNull) {
                    loader.exhausted = true
                    go.u_2.s(ArrayList<FeedItem>())
                } else {
                    jsonElement.let {
                        val jsonObject = jsonElement.asJsonObject
                        if (jsonObject.has("items") && jsonObject.get("items").isJsonArray) {
                            val jsonArray = jsonObject.get("items").asJsonArray
                            if (jsonArray.size() == 0) {
                                loader.exhausted = true
                                // No more items: mark the end of the list once
                                val list = ArrayList<FeedItem>()
                                // Works with no loaded items; checking the last one keeps a
                                // single end marker.
                                val it = loader.items.lastOrNull()
                                if (it !is EndOfListItem) {
                                    list.add(EndOfListItem())
                                }
                                go.u_2.s(list)
                            } else {
                                // The offset grows before parsing, so the next request starts
                                // after this batch. An offset of 20 with 10 new items becomes 30.
                                loader.offset += jsonArray.size()
                                loader.parseItems(jsonArray)
                            }
                        } else {
                            // A body without an items array also stops paging, and an IOException
                            // is passed on instead of items.
                            loader.exhausted = true
                            go.u_2.n(IOException("Something went wrong"))
                        }
                    }
                }
            }
        }
    }
}
