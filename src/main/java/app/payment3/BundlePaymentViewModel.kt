/*
 * Builds the list of purchase options for a bundle payment screen from the subscription manager's
 * bundles, the issue's in-app products, and publication lists loaded per cid and for the whole
 * catalog. subscribe starts the per-cid and catalog loads and listens to the bundle state. Each
 * load callback stores its status and calls updateItems, which waits until every resource is
 * loaded and then filters the bundles. It then either posts items from buildPaymentItems at once
 * or first asks billing for products that no bundle matches. resetCache turns failed loads back to
 * Loading before calling reload, and onCleared releases subscriptions and caches.
 */
package app.payment3

import account.IssueFetcher
import androidx.lifecycle.MutableLiveData
import app.billing.BillingService
import app.bundles.SubscriptionManager
import paymentoptions.BundlePaymentOptionsItemView
import app.callbacks3.LogErrorConsumer
import app.catalog.CatalogRepository
import app.catalog.LatestIssuesRepository
import config.AppConfiguration
import settings.UserSettings
import app.core.Resource
import app.core.ResourceReader
import app.dispatch.CallbackDispatcher
import app.model.newspaper.PublicationFilterKt.createAllFilter
import app.payment.PaymentDependencies
import app.payment.PaymentViewModel
import app.purchase2.PurchaseRequests
import app.resource.isComplete
import app.resource.isFailed
import app.resource.isLoaded
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import app.model.newspaper.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import io.a_2 as DisposableBag
import no.g_2 as ConsumerObserver
import java.util.Collections
import java.util.Date

class BundlePaymentViewModel(
    private val bundleRepository: SubscriptionManager,
    resourcesManager: ResourceReader,
    issueRepository: IssueFetcher,
    billingService: BillingService,
    appConfiguration: AppConfiguration,
    inAppDataSource: PurchaseRequests,
    userSettings: UserSettings,
    private val paymentDataDelegate: PaymentDependencies
) : PaymentViewModel(
        issueRepository,
        billingService,
        appConfiguration,
        inAppDataSource,
        resourcesManager,
        userSettings,
        paymentDataDelegate
) {

    private val paymentData: PaymentDependencies
        get() = paymentDataDelegate

    /**
     * Holds the product-query observers created by updateItems, so onCleared can dispose of them.
     */
    private val disposables4 = DisposableBag()

    /**
     * Holds only the bundle-state subscription; subscribe clears it before adding a new one, so
     * repeated calls do not stack listeners.
     */
    private val bundleStateDisposables = DisposableBag()

    /**
     * Catalog-wide publications; starting as Loading makes updateItems wait until the catalog
     * loader reports a status.
     */
    private var newspapers: Resource<List<Newspaper>>? = Resource.Loading()
    /**
     * Per-cid publication status, kept in insertion order; updateItems needs every value loaded,
     * which an empty map satisfies trivially.
     */
    private var newspapersByCid = LinkedHashMap<String, Resource<List<Newspaper>>>()

    private val catalogLoader = CatalogRepository(null)
    /**
     * Latest-issues cache keyed by (service, cid) pairs, as built in subscribe and matched on the
     * cid part in resetCache.
     */
    private val newspaperCache = LatestIssuesRepository(
            resourcesManager.getInteger(R.integer.publications_latest_issues_count),
            2
    )

    /**
     * Written with postValue by updateItems, so it may be updated off the main thread; reload sets
     * Stale with setValue.
     */
    val paymentItems = MutableLiveData<Resource<List<BundlePaymentOptionsItemView<*>>>>()

    var selectedTitle = MutableLiveData<String?>()

    val selectedOption = MutableLiveData<Any?>()

    @JvmField val thumbnailUrl = MutableLiveData<String?>()

    /**
     * Read by cids, getIssueDate and buildPaymentItems; null means no cids, no issue date and
     * single issues not blocked.
     */
    var options: BundlePaymentOptions? = null

    data class BundlePaymentOptions(
            val getIssueResponse: GetIssuesResponse?,
            val cids: List<String>?,
            val notAllowBuyingSingleIssue: Boolean,
            val showSingleIssueAsLatest: Boolean
    )

    /**
     * Sections come in a fixed order: subscriptions, then single products or the single issue,
     * then per-cid newspaper bundles, then groups of the remaining bundles. Each section removes
     * the bundles it uses from allBundles so later sections skip them. For example, no bundles and
     * one product give SingleProduct, RestorePurchases and Footer.
     */
    fun buildPaymentItems(
            bundles: List<Bundle>,
            productList: List<IapProduct>?,
            issue: GetIssuesResponse?
    ): List<BundlePaymentOptionsItemView<*>> {

        /**
         * Works on a copy so removals never touch the caller's list.
         */
        val allBundles = bundles.toMutableList()
        val items = ArrayList<BundlePaymentOptionsItemView<*>>()
        val cids = this.cids
        val date = getIssueDate()

        run {
            // Non-auto subscriptions available on the issue date all go into one BundleItemView2,
            // with the catalog publications for cids listed first.
            val subscriptionBundles = allBundles.filter { !it.isAutoBundle && it.isSubscription && it.isAvailable(getIssueDate()) }
            val ownedSubscriptions = subscriptionBundles.sortedWith(BundleComparator())

            if (ownedSubscriptions.isNotEmpty()) {
                // Before the catalog has data, the row is built with no publications.
                val newspapers = newspapers?.data ?: emptyList()
                items += BundlePaymentOptionsItemView.BundleItemView2(ownedSubscriptions, newspapers.toNewspaperItems(cids, date))

                allBundles.removeAll(ownedSubscriptions)
            }
        }

        run {
            // Adds rows as a side effect; every path returns null and the result is ignored.
            fun getProductOrIssue(): Any? {
                val options = options
                // Any product takes priority: auto single-issue bundles are then not listed at
                // all.
                if (productList != null && productList.isNotEmpty()) {
                    for (product in productList) {
                        items += BundlePaymentOptionsItemView.SingleProductItemView(product, issue, options?.showSingleIssueAsLatest == true)
                    }
                } else {
                    // Without an issue cid, nothing is added for single issues.
                    val cid = options?.getIssueResponse?.cid ?: return null
                    val issueDate = getIssueDate()

                    for (bundle in allBundles.filter { it.isAutoBundle && it.isSingleIssue() }) {
                        items += BundlePaymentOptionsItemView.NewspaperInfoItemView(
                                bundle.newspaperInfos.first { it.cid == cid }.let {
                                    if (it.issueDate == issueDate || issueDate == null) {
                                        it
                                    } else {
                                        it.copy().apply { this.issueDate = issueDate }
                                    }
                                },
                                bundle,
                                options?.showSingleIssueAsLatest == true
                        )

                        // Stops at the first bundle that could be taken out of the remaining ones
                        if (allBundles.remove(bundle)) {
                            break
                        }
                    }
                }
                return null
            }

            // When single-issue buying is blocked, neither product nor single-issue rows appear.
            if (options?.notAllowBuyingSingleIssue != true) {
                getProductOrIssue()
            }
        }

        /**
         * A cid with no or empty publications is skipped, leaving its bundles for grouping.
         */
        for (cid in this.cids) {
            val publications = newspapersByCid[cid]?.data
            if (publications.isNullOrEmpty()) {
                continue
            }

            run {
                // Candidates are available bundles that are either multi-issue auto bundles or
                // non-auto bundles for exactly one cid, and that carry info for this cid or for
                // "all".
                val newspaperBundles = allBundles.filter { it.isAvailable(getIssueDate()) && (it.isAutoBundle && !it.isSingleIssue() || !it.isAutoBundle && it.cids().size == 1) && it.newspaperInfos.any { it.cid == cid || it.cid == "all" } }
                // Only priced bundles stay. For example, a non-auto bundle with info price 0 and
                // bundle price 4.99 has 4.99 written into that info, so its row shows a price.
                val ownedOnes = newspaperBundles.filter { bundle -> (bundle.newspaperInfos.firstOrNull { it.cid == cid || it.cid == "all" }?.price ?: 0f) > 0f || bundle.price() > 0f }.mapNotNull { bundle ->
                    val bundleInfo = bundle.newspaperInfos.firstOrNull { it.cid == cid || it.cid == "all" }
                    if (!bundle.isAutoBundle && (bundleInfo?.price ?: 0f) <= 0f && bundleInfo != null) {
                        bundleInfo.price = bundle.price()
                    }

                    allBundles.remove(bundle)

                    bundleInfo?.let { bundle to it }
                }

                val sortedBundleItems = ownedOnes.sortedWith(BundleInfoComparator())
                if (sortedBundleItems.isNotEmpty()) {
                    items += BundlePaymentOptionsItemView.NewspaperItemView(sortedBundleItems, publications.toNewspaperItems(null, null))
                }
            }
        }

        /**
         * Groups the remaining available non-auto bundles by sorted cid list, so bundles covering
         * ["b","a"] and ["a","b"] share one BundleItemView. Each group uses its first bundle's
         * publications, and groups are sorted when there is more than one.
         */
        fun groupItems(availableBundles: List<Bundle>, cids: List<String>, date: Date?): List<BundlePaymentOptionsItemView<*>> {
            val items = ArrayList<BundlePaymentOptionsItemView<*>>()

            val newspaperBundles = availableBundles.filter { !it.isAutoBundle && it.isAvailable(getIssueDate()) }
            newspaperBundles.groupBy { it.cids().sorted() }.values.forEach {
                val bundles = it.sortedWith(BundleListComparator())
                val publications = it.first().publications

                items += (BundlePaymentOptionsItemView.BundleItemView(bundles, publications.toNewspaperItems(cids, date)))

                // Removes from the outer allBundles while iterating the filtered copy
                // newspaperBundles, so the loop is not disturbed.
                allBundles.removeAll(it)
            }


            if (items.size > 1) {
                items.sortWith(PaymentItemComparator())
            }
            return items
        }

        run {
            val groupedBundles = groupItems(allBundles, cids, date)
            items += groupedBundles
        }

        /**
         * Restore and footer rows are added only when some option exists, so no bundles and no
         * products give an empty list.
         */
        if (items.isNotEmpty()) {
            items += BundlePaymentOptionsItemView.RestorePurchasesItemView()
            items += BundlePaymentOptionsItemView.FooterItemView()
        }

        return items
    }

    /**
     * Publications whose cid is in cids move to the front in their original order; the rest
     * follow. For example, [A(x), B(y), C(x)] with cids [x] gives [A, C, B]. When issueDate
     * differs, it is set on a clone. Null cids keep the order.
     */
    fun List<Newspaper>.toNewspaperItems(cids: List<String>?, issueDate: Date?): List<HubItem.Newspaper> {
        val items = ArrayList<HubItem.Newspaper>()

        var index = 0
        for (publication in this) {
            if (cids != null && publication.cid in cids) {
                val targetItem = if (issueDate != null && publication.issueDate != issueDate) {
                    (publication.clone() as Newspaper).apply {
                        this.issueDate = issueDate
                    }
                } else {
                    publication
                }
                items.add(index++, HubItem.Newspaper(targetItem))
            } else {
                items.add(HubItem.Newspaper(publication))
            }
        }

        return items
    }

    fun updateItems() {
        val bundleList = bundleRepository.bundlesState.v()

        // Returns silently until the bundles, every per-cid list and the catalog are loaded; each
        // later load callback calls this again.
        if (bundleList.isLoaded && newspapersByCid.values.all { it.isLoaded } && newspapers.isLoaded) {

            val cids = cids
            val bundles = bundleList ?: Resource.Success<List<Bundle>>(emptyList(), false)

            val issue = options?.getIssueResponse
            // Products with a bundleId are matched to bundles; the rest stand alone and are
            // compared by sku.
            val productsById = issue?.iapProducts?.filter { it.bundleId != null }
            val productsByName = issue?.iapProducts?.filter { it.bundleId == null }

            // A bundle with a matching product is kept, even when hidden, and gets that product
            // attached. Otherwise hidden bundles drop out. Empty cids keep priced non-auto
            // bundles; other cids keep auto or priced bundles that contain any of them.
            val updated = (bundles.data ?: return).filter {
                if (productsById != null) {
                    val p = productsById.find { product -> product.bundleId == it.bundleId }
                    if (p != null) {
                        it.iapProduct = p
                        return@filter true
                    }
                }

                when {
                    it.isHidden -> false

                    // This is list equality, so it is true for any empty cids list.
                    cids == emptyList<String>() -> !it.isAutoBundle && it.price() > 0
                    (it.isAutoBundle || it.price() > 0) -> it.containsAnyCid(*cids.toTypedArray())

                    else -> false
                }
            }

            val allProductNames = productsByName?.map { it.sku } ?: emptyList()
            val knownProductNames = updated.mapNotNull { it.sku() }
            // Standalone products whose sku no kept bundle has; if there are any, items are built
            // only after billing returns them to ItemsLoadAction.
            val newProductNames = allProductNames - knownProductNames
            if (newProductNames.isEmpty()) {
                paymentItems.postValue(bundles.withData(buildPaymentItems(updated, productsByName, issue)))
            } else {
                val itemsLoadedAction =
                        ItemsLoadAction(issue, updated, this, productsByName, bundles)

                // The observer goes into disposables4 so that onCleared disposes of a pending
                // query.
                val observer = ConsumerObserver(itemsLoadedAction, lo.a_2.e)
                paymentData.billingService
                        .queryProducts(newProductNames)
                        .subscribe(observer)

                disposables4.add(observer)
            }
        }
    }

    fun getIssueDate(): Date? = options?.getIssueResponse?.issueDate

    // The issue's own cid is used only while no cids are set in the options
    val cids: List<String>
        get() {
            val options = options
            options?.cids?.let { return it }
            if (options?.cids == null) {
                options?.getIssueResponse?.cid?.let { return Collections.singletonList(it) }
            }
            return emptyList()
        }

    /** Starts loading the bundles and the user's products; safe off the main thread. */
    fun loadBundles() = bundleRepository.load()

    /**
     * Does nothing unless a service is returned. Otherwise it resubscribes and reloads bundles,
     * then shows Stale while the bundle state is stale or any publication status is complete;
     * setValue requires the main thread.
     */
    fun reload() {
        android.support.v4.media.session.d_2.d()?.let { service ->
            subscribe(service)

            bundleRepository.reload()

            val bundleListLoading = bundleRepository.bundlesState.v() is Resource.Stale<*>
            val newspapersLoading = newspapersByCid.values.any { it.isComplete } || newspapers.isComplete
            if (bundleListLoading || newspapersLoading) {
                paymentItems.setValue(Resource.Stale())
            }
        }
    }

    fun subscribe(service: Service) {
        val filter = createAllFilter()
        filter.setService(service)

        // Each entry first holds the returned resource, then every status the callback delivers,
        // each followed by updateItems.
        for (cid in cids) {
            newspapersByCid[cid] = newspaperCache.getIssues(service to cid) { status ->
                newspapersByCid[cid] = status
                updateItems()
            }
        }

        bundleStateDisposables.clear()
        bundleStateDisposables.add(bundleRepository.bundlesState.subscribe(CallbackDispatcher(this, 26), LogErrorConsumer.ERROR_DEBUG, lo.a_2.c, lo.a_2.d))
        newspapers = catalogLoader.loadFilter(filter) { status ->
            newspapers = status
            updateItems()
        }
    }

    /**
     * Assigning an existing key only replaces its value, so this forEach is not disturbed. Failed
     * entries become Loading, which makes updateItems wait until reload fetches them again.
     */
    fun resetCache() {
        newspapersByCid.forEach { entry ->
            if (entry.value.isFailed) {
                val cid = entry.key

                // The iterator allows removal while looping; each cache key with this cid is
                // dropped together with its loadMoreFlags entry.
                val i = newspaperCache.resourceSubjects.iterator()
                while(i.hasNext()) {
                    val j = i.next()
                    if (j.key.second == cid) {
                        i.remove()
                        newspaperCache.loadMoreFlags.remove(j.key)
                    }
                }

                newspapersByCid[entry.key] = Resource.Loading()
            }
        }

        // A failed catalog is reset the same way, and the catalog loader's resources are cleared
        // so it loads again.
        if (newspapers is Resource.Failure) {
            newspapers = Resource.Loading()
            catalogLoader.clearResources()
        }

        reload()
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes of pending product queries and the bundle subscription before the loaders'
        // caches are cleared.
        disposables4.clear()
        bundleStateDisposables.clear()
        catalogLoader.clearAll()
        newspaperCache.clear()
    }
}
