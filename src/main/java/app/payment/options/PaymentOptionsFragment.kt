/*
 * Builds a payment-options dialog in one of two layouts, chosen by the enable_purchase_options
 * resource flag, and fills it from a GetIssuesResponse passed in the arguments. The purchase
 * layout lists in-app products, sorted by priority and shown either as a bundle card or as a
 * single row, then featured offers from PaymentData, a find-access row, a footer and a sign-in
 * link. The other layout shows only nearby-gifts and sign-in rows. onAttach must run before
 * onCreateView because it supplies the view-model factory and the mapper. Both activity-result
 * entry points forward to the view model, and onDestroyView disposes subscriptions and the issue
 * loader's pending work.
 */
package app.payment.options

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.pacificmags.digital.diabeticliving.R
import app.payment.PaymentData
import app.payment.PaymentViewModel
import app.di3.AppComponent
import app.di3.Defaults
import app.library.IssueLoader
import app.home.CallbackObserver
import app.publications.ObserverDispatcher
import app.navigation2.ActivityResultListener
import app.account.ClickDispatcher
import app.account.DispatchClickListener
import app.account.PayloadClickListener
import app.core.locator.AppContainer
import app.callbacks3.IdleTimeoutActivity
import app.flow.ui.BaseDialogFragment
import store.products.ProductOffer
import com.google.android.material.button.MaterialButton
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import androidx.core.content.ContextCompat
import device.DeviceInfo
import io.a_2 as DisposableBag
import links.LinkMovementHelper
import mappers.IapMapper
import adapters.IssuesAdapter
import insets.applyWindowInsets
import app.catalog2.CatalogPresenter
import java.util.Objects

open class PaymentOptionsFragment : BaseDialogFragment(),
    ActivityResultListener {

    companion object {
        /**
         * Passed as the left, right and bottom margins of single in-app product rows, so only the
         * top margin is non-zero.
         */
        const val DEFAULT_VALUE = 0
        /** A marker the merged-lambda classes read before calling into the fragment. */
        const val INIT_FLAG = 0
    }

    /**
     * Assigned in onAttach. The viewModels delegate reads it on first access of viewModel, which
     * happens in onCreateView, so it must be set before then.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created in onAttach from the component's application context and used to turn productDetails
     * into bundle-card text.
     */
    lateinit var iapMapper: IapMapper

    /**
     * The four lookups run in the constructor and are stored in non-null fields, so any layout
     * wrapped by this holder, including the find-access and sign-in rows, must contain all four
     * ids or construction throws.
     */
    class ProductViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        val title: TextView = root.findViewById(R.id.product_title)
        val description: TextView = root.findViewById(R.id.product_description)
        val price: TextView = root.findViewById(R.id.product_price)
        val logo: ImageView = root.findViewById(R.id.product_logo)
    }

    /**
     * Read from the "get_issues_result" argument in onCreateView. It supplies the in-app products,
     * the title and the service name used by shouldShowSignIn.
     */
    @JvmField internal var issuesResponse: GetIssuesResponse? = null
    @JvmField var product: ProductOffer? = null
    /**
     * Assigned by setupToolbar, which both branches of onCreateView call.
     */
    internal lateinit var toolbar: Toolbar
    /**
     * Assigned only in the purchase-enabled branch of onCreateView.
     */
    internal lateinit var loadingView: ProgressBar
    internal lateinit var productList: ViewGroup
    internal lateinit var productView: ViewGroup
    /**
     * Cache behind issueLoader. onDestroyView disposes its work but keeps the instance, so a
     * recreated view reuses the same loader.
     */
    @JvmField var presenter: IssueLoader? = null

    /**
     * Set only in the purchase branch; the safe call in updateProducts skips the title when it is
     * null.
     */
    private var productTitle: TextView? = null

    /**
     * Disposed and set back to null in onDestroyView.
     */
    @JvmField var subscription: CatalogPresenter? = null

    val viewModel: PaymentViewModel by viewModels { viewModelProvider }
    /**
     * Cleared, not disposed, in onDestroyView, so it can keep collecting after the view is
     * recreated.
     */
    @JvmField val disposables = DisposableBag()

    /**
     * Adds one row per PaymentData item to featured_products, clearing it first so repeated calls
     * don't stack rows. Nothing happens if the view has no such container.
     */
    fun addFeaturedProducts(data: PaymentData, rootView: View) {
        rootView.findViewById<ViewGroup>(R.id.featured_products)?.let { viewGroup ->
            viewGroup.removeAllViews()
            data.items.forEach { offer ->
                val v = LayoutInflater.from(productView.context)
                    .inflate(R.layout.payment_product_info, productView, false)
                // One listener instance serves both the whole row and the trial subscribe button,
                // so both taps act on the same offer.
                val listener = com.braze.ui.widget.a_2(this, offer, 4)
                val holder = ProductViewHolder(v)
                holder.title.text = offer.title
                holder.description.setText(R.string.product_unlimited_issues)
                holder.price.text = offer.priceText
                holder.description.visibility = View.VISIBLE
                holder.price.visibility = View.VISIBLE
                // Trial-eligible offers show two promo lines filled from string templates, hide
                // the plain price and show a subscribe button instead.
                if (offer.isTrialEligible()) {
                    val trialDescription = v.resources.getString(
                        R.string.pressreader_7day_trial_2018_list_description
                    )
                    v.findViewById<TextView>(R.id.promo_description).apply {
                        text = offer.fillTemplate(trialDescription)
                        visibility = View.VISIBLE
                    }
                    val trialDescription2 = v.resources.getString(
                        R.string.pressreader_7day_trial_2018_list_description_date_price
                    )
                    v.findViewById<TextView>(R.id.promo_description_date_price).apply {
                        text = offer.fillTemplate(trialDescription2)
                        visibility = View.VISIBLE
                    }

                    holder.price.visibility = View.GONE
                    v.findViewById<View>(R.id.promo_subscribe).run {
                        visibility = View.VISIBLE
                        setOnClickListener(listener)
                    }
                }
                holder.root.setOnClickListener(listener)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Converts 10 dp to pixels for spacing between featured rows; at density 2.0 this
                // is 20 px.
                params.bottomMargin = (10 * DeviceInfo.density).toInt()
                viewGroup.addView(v, params)
            }
        }
    }

    /**
     * Appends one view per in-app product to productView, highest priority first. For example,
     * priorities 1, 5, 3 are added in the order 5, 3, 1. A null or empty list adds nothing.
     */
    fun addIapProducts() {
        val products =
            issuesResponse?.iapProducts?.sortedByDescending { it.priority }
        if (products.isNullOrEmpty()) {
            return
        }

        for (product in products) {
            val itemView: View
            // Products that carry bundle items get a card with a horizontal issue list; all others
            // get a single tappable row.
            if (product.bundleItems.isNotEmpty()) {
                // Inflated without a parent, so productView supplies default layout params when
                // the view is added.
                itemView = LayoutInflater.from(productView.context)
                    .inflate(R.layout.payment_product_bundle, null, false)
                val prBtnSubscribe: MaterialButton = itemView.findRequiredView(R.id.btnSubscribe)
                val prTvFooter: TextView = itemView.findRequiredView(R.id.footer)
                val prRvIssues: RecyclerView = itemView.findRequiredView(R.id.rvIssues)
                val prTvDescription: TextView =
                    itemView.findRequiredView(R.id.tvDescription)
                val prTvPaymentInfo: TextView =
                    itemView.findRequiredView(R.id.tvPaymentInfo)
                val prTvTitle: TextView = itemView.findRequiredView(R.id.tvTitle)

                // When productDetails is null the presentation is null, and the title,
                // description, price and button text are all set to null.
                val productPresentation = product.productDetails?.let { iapMapper.map(it) }
                val horizontalPadding =
                    resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                val itemWidth =
                    resources.getDimensionPixelOffset(R.dimen.bundle_payment_options_publication_width)

                prTvTitle.text = productPresentation?.title
                prTvDescription.text = productPresentation?.description
                prTvPaymentInfo.text = productPresentation?.price
                prBtnSubscribe.text = productPresentation?.buttonText
                // Each card inflates a new RecyclerView, so exactly one spacing decoration is
                // attached per list.
                prRvIssues.addItemDecoration(SpacingItemDecoration(horizontalPadding))
                prRvIssues.adapter = IssuesAdapter(
                    requireContext(),
                    product.bundleItems,
                    issuesResponse?.service?.name,
                    itemWidth
                )
                // On bundle cards only the subscribe button is clickable; the card root gets no
                // listener.
                prBtnSubscribe.setOnClickListener(PayloadClickListener(this, product, 8))
            } else {
                itemView = with(LayoutInflater.from(productView.context)) {
                    // Inflated against productView without attaching, so the row gets
                    // productView's layout params. The cast below therefore requires productView
                    // to be a LinearLayout.
                    val v = inflate(R.layout.payment_product_info, productView, false)
                    ProductViewHolder(v).apply {
                        (root.layoutParams as LinearLayout.LayoutParams).setMargins(
                            DEFAULT_VALUE,
                            (10 * DeviceInfo.density).toInt(),
                            DEFAULT_VALUE,
                            DEFAULT_VALUE
                        )
                        title.setText(R.string.product_buy_with_play)
                        description.text = product.title
                        price.text = product.price
                        description.visibility = View.VISIBLE
                        logo.visibility = View.VISIBLE
                        price.visibility = View.VISIBLE
                        root.setOnClickListener(com.braze.ui.widget.b_2(this@PaymentOptionsFragment, product, 5))
                    }.root
                }
            }
            // Rows are appended in the sorted order, after whatever updateProducts left in
            // productView.
            productView.addView(itemView)
        }
    }

    /**
     * Shows or hides the sign-in container using shouldShowSignIn. The link text, tap handling and
     * colour are set on every call, whatever the visibility.
     */
    fun setupSignInLink(v: View) {
        val canSignIn = shouldShowSignIn()
        v.findViewById<View>(R.id.product_sign_in_container).visibility =
                if (canSignIn) View.VISIBLE else View.GONE
        val signInLink = v.findViewById<TextView>(R.id.product_sign_in)
        val signInLinkText = Html.fromHtml(
            AppContainer.getInstance().context.getString(R.string.sign_in_now)
        ) as Spannable
        // Applied to the Spannable before it is assigned, so the link is drawn without an
        // underline.
        URLSpanNoUnderline.stripUnderlines(signInLinkText)
        signInLink.text = signInLinkText
        signInLink.movementMethod =
            LinkMovementHelper.create(com.braze.AppCallbacks(this, 16))
        signInLink.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.pressreader_main_green))
    }

    fun setupToolbar(v: View, title: String) {
        toolbar = v.findViewById<View>(R.id.toolbar) as Toolbar
        v.findViewById<TextView>(R.id.dialog_title).apply {
            text = title
        }
        // The safe call leaves the toolbar unchanged if the layout has no close button.
        toolbar.findViewById<ImageView>(R.id.dialog_close)?.apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener(ClickDispatcher(this@PaymentOptionsFragment, 16))
        }
    }

    /**
     * Creates the loader on first access and caches it in presenter. A null activity is passed as
     * null, while a non-null activity that is not an IdleTimeoutActivity makes the cast throw.
     */
    val issueLoader: IssueLoader?
        get() {
            if (presenter == null) {
                presenter = AppContainer.getInstance()
                    .createIssueLoader(activity as IdleTimeoutActivity?)
            }

            return presenter
        }

    /**
     * Rebuilds the purchase layout's content; requireView throws if there is no view yet.
     * productView is cleared before addIapProducts appends to it, otherwise each call would
     * duplicate the in-app rows.
     */
    open fun updateProducts(data: PaymentData) {
        val rootView = requireView()

        productTitle?.text = issuesResponse?.title

        productView.removeAllViews()

        addIapProducts()

        addFeaturedProducts(data, rootView)

        // Reuses the product-row holder for the find-access entry, whose layout must therefore
        // carry all four holder ids.
        with(ProductViewHolder(rootView.findViewById<View>(R.id.product_find_access))) {
            logo.visibility = View.VISIBLE
            title.setText(R.string.product_find_access)
            logo.setImageResource(R.drawable.i_hotspot)
            logo.setColorFilter(AppContainer.getInstance().context.resources.getColor(R.color.pressreader_main_green))
            root.setOnClickListener(com.braze.ui.inappmessage.views.ClickListeners(this@PaymentOptionsFragment, 15))
        }

        val productFooter = rootView.findViewById<TextView>(R.id.product_footer)
        val footerText = Html.fromHtml(AppContainer.getInstance().context.getString(R.string.product_footer)) as Spannable
        URLSpanNoUnderline.stripUnderlines(footerText)
        productFooter.text = footerText
        productFooter.movementMethod = LinkMovementMethod.getInstance()
        productFooter.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.pressreader_main_green))

        // The same nearby feature flag controls this row in the no-payment layout.
        val nearByEnabled = AppContainer.getInstance().config().features.nearbyEnabled
        rootView.findViewById<View>(R.id.product_find_access_layout).visibility =
                if (nearByEnabled) View.VISIBLE else View.GONE

        setupSignInLink(rootView)
    }

    /**
     * Returns true only when the service is unknown or anonymous and the user is not subscribed. A
     * subscribed user always gets false. When issuesResponse or its service is missing, the lookup
     * uses the fallback name.
     */
    fun shouldShowSignIn(): Boolean {
        val disableSignIn = AppContainer.getInstance().config().user.isSubscribed
        val index = AppContainer.getInstance().serviceRepository()
        val repo = index.getServiceOrDefault(issuesResponse?.service?.name ?: "")
        return (repo == null || repo.isAnonymous) && !disableSignIn
    }

    /**
     * Forwards to the view model after the framework's own handling; onActivityResult3 forwards
     * the same arguments without calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the holder's component is not an AppComponent.
        val component = Defaults.Holder.component as AppComponent
        viewModelProvider = component.viewModelFactory.get()
        // Fails at once with this message if the component gives a null context, instead of
        // failing later inside IapMapper.
        val appContext = Objects.requireNonNull(
            component.parentComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"
        )
        iapMapper = IapMapper(appContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // First access of viewModel, so the factory from onAttach is resolved here. Missing
        // arguments restore from an empty Bundle.
        viewModel.restoreState(arguments ?: Bundle())
        val view: View
        // Picks the layout from a resource flag, so it can vary by resource configuration rather
        // than at runtime.
        if (resources.getBoolean(R.bool.enable_purchase_options)) {
            view = inflater.inflate(R.layout.payment_options, container, false)
            setupToolbar(view, getString(R.string.select_product))

            productTitle = view.findViewById(R.id.product_title)
            productList = view.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            val productsParentView: ViewGroup = view.findViewById(R.id.products_parent_view)
            loadingView = view.findViewById(R.id.products_loading_view)

            issuesResponse = arguments?.getParcelable<GetIssuesResponse>("get_issues_result")
        } else {
            view = inflater.inflate(R.layout.payment_options_nopayment, container, false)
            setupToolbar(view, getString(R.string.premium_content))
            productList = view.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            val productsView: ViewGroup = view.findViewById(R.id.products_view)

            issuesResponse = arguments?.getParcelable<GetIssuesResponse>("get_issues_result")

            // The no-payment layout builds its nearby and sign-in rows here instead of in
            // updateProducts, using the same nearby flag and shouldShowSignIn checks.
            with(ProductViewHolder(view.findViewById<View>(R.id.product_find_access))) {
                logo.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
                title.setText(R.string.nearby_gifts)
                description.setText(R.string.nearby_gifts_description)
                logo.setImageResource(R.drawable.i_hotspot)
                logo.setColorFilter(AppContainer.getInstance().context.resources.getColor(R.color.pressreader_main_green))
                root.setOnClickListener(DispatchClickListener(this@PaymentOptionsFragment, 16))
                root.visibility =
                    if (AppContainer.getInstance().config().features.nearbyEnabled) View.VISIBLE else View.GONE
            }

            with(ProductViewHolder(view.findViewById<View>(R.id.product_sign_in))) {
                logo.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
                title.setText(R.string.sing_in)
                description.setText(R.string.sing_in_description)
                logo.setImageResource(R.drawable.ic_user)
                logo.setColorFilter(AppContainer.getInstance().context.resources.getColor(R.color.pressreader_main_green))
                root.setOnClickListener(com.braze.ui.inappmessage.factories.ClickListeners(this@PaymentOptionsFragment, 17))
                root.visibility = if (shouldShowSignIn()) View.VISIBLE else View.GONE
            }
        }
        view.applyWindowInsets()
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed and are registered again on the next onCreateView.
        viewModel.navigationEvents.observe(viewLifecycleOwner, CallbackObserver(this, 3))
        viewModel.issueState.observe(viewLifecycleOwner, ObserverDispatcher(this, 4))
        return view
    }


    /**
     * Releases work tied to the current view. The loader's pending callback is cleared so it no
     * longer holds a reference, and the loader is kept for reuse.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.run {
            dispose()
            subscription = null
        }
        disposables.clear()
        presenter?.let { loader ->
            loader.pendingSubscription?.dispose()
            loader.pendingCallback = null
            loader.activeFetcher?.dispose()
            loader.subscriptions.dispose()
            loader.dismissProgress()
        }
    }

    /**
     * Entry point required by ActivityResultListener; it sends results to the same view-model
     * method as onActivityResult.
     */
    override fun onActivityResult3(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
    }
}

// Looks up a child view and fails the way a generated view binding does when it is missing.
private fun <T : View> View.findRequiredView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
