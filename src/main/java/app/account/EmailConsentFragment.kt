/*
 * Builds a full-screen email consent screen in code from an image, title, text, two switches (news
 * digest and offers/promotions) and a Continue button. Each switch toggle goes to the view model
 * through updateOption. While the view is resumed, the view model's optionFlow sets the matching
 * switch. Continue goes to callBack, which prefers a listener handed on from a replaced screen
 * over the host activity. The view model factory is fetched in onAttach, before any code reads
 * viewModel.
 */
package app.account

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.account.OptionsViewModel.Option
import app.core.locator.AppContainer
import app.flow.ui.BaseDialogFragment
import app.ui.EmptyStateBuilder
import au.com.pacificmags.digital.diabeticliving.R
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import display.DMUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmailConsentFragment : BaseDialogFragment() {

    /**
     * Implemented by the host activity, unless a replaced consent screen handed its listener on;
     * with neither, Continue does nothing.
     */
    interface ContinueListener {
        fun onContinue()
    }

    /**
     * Assigned in onAttach. The viewModels delegate reads it only on first access of viewModel, so
     * that access must come after attach or it throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /** The consent screen this one replaced, and the listener it continued through. */
    var sourceRef: java.lang.ref.WeakReference<EmailConsentFragment>? = null
    var sourceCallBack: ContinueListener? = null
    /**
     * Resolved on every read, so a sourceCallBack set after creation still wins. A host activity
     * that does not implement the interface gives null, and the safe call then skips Continue.
     */
    val callBack: ContinueListener? get() = sourceCallBack ?: activity as? ContinueListener
    val viewModel: OptionsViewModel by viewModels { viewModelProvider }
    /**
     * Found by id once onCreateView has built the layout, and null before that; the flow collector
     * writes to them through safe calls.
     */
    private var newsSwitch: CompoundButton? = null
    private var promoSwitch: CompoundButton? = null
    /**
     * Kept as fields rather than inline lambdas so the collector can detach and then reattach the
     * same listener instance around setChecked.
     */
    private val promoListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.updateOption(Option.PROMO, isChecked)
    }
    private val newsListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.updateOption(Option.NEWS, isChecked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Taken from the app-wide component graph on each attach, so a re-attached fragment gets a
        // freshly provided factory.
        viewModelProvider = (ComponentAccessor.Holder.INSTANCE.get() as AppComponent).viewModelFactoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val stateBuilder = EmptyStateBuilder(context)
        val newsDigestTitle = context.resources.getString(R.string.news_digest)
        val newsDigestSubtitle = context.resources.getString(R.string.news_digest_description)
        val promoTitle = context.resources.getString(R.string.offers_and_promotions)
        val optInOutMessage = context.resources.getString(R.string.offers_and_promotions_description)
        // Fills the description's format placeholder with the app name.
        val optInOutMessageFormat = String.format(
            optInOutMessage,
            context.resources.getString(R.string.app_name)
        )
        val color = ContextCompat.getColor(context, R.color.colorOnSecondary)
        // Turns dp into pixels: for example, 35 dp at density 2.0 gives 70 px, and toInt truncates
        // any fraction.
        val horizontalPadding = (35 * DMUtil.density).toInt()
        stateBuilder.addImage(
            R.drawable.email_optin,
            (20 * DMUtil.density).toInt(),
            color
        ).addTitle(
            R.string.stay_up_to_date,
            0,
            mBottomPadding = (10 * DMUtil.density).toInt(),
            color =  color
        ).addText(
            R.string.get_latest_news_updates_and_new_issue_alerts,
            0,
            mTopPadding = (30 * DMUtil.density).toInt(),
            color = color,
            mStartPadding = horizontalPadding,
            mEndPadding = horizontalPadding,
        ).addSwitch(
            title = newsDigestTitle,
            subtitle = newsDigestSubtitle,
            listener = newsListener,
            switchId = R.id.email_consent_news_switch,
            color = color,
            bottomPadding = (12 * DMUtil.density).toInt()
        )
            .addSwitch(
                title = promoTitle,
                subtitle = optInOutMessageFormat,
                listener = promoListener,
                switchId = R.id.email_consent_offers_and_promo_switch,
                color = color,
                bottomPadding = (30 * DMUtil.density).toInt()
            ).addButton(
                R.string.onboarding_continue,
                mTopPadding = 0,
                clickListener = {
                    callBack?.onContinue()
                },
                id = R.id.btn_yes,
                mBottomPadding = (2 * DMUtil.density).toInt(),
            )
        // The ids passed to addSwitch are looked up here, so a change to either id must be made in
        // both places.
        return stateBuilder.layout.apply {
            newsSwitch = findViewById(R.id.email_consent_news_switch)
            promoSwitch = findViewById(R.id.email_consent_offers_and_promo_switch)
            gravity = Gravity.CENTER_VERTICAL
            background = ContextCompat.getDrawable(context, R.drawable.banner_bg)
            // Replaces any layout params the builder set, so the screen fills its parent.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val optionFlow = viewModel.optionFlow
        val lifecycleOwner = viewLifecycleOwner
        // Tied to the view lifecycle, so collection stops when the view is destroyed, pauses below
        // RESUMED and restarts on each resume. collectLatest cancels unfinished handling of a
        // value when a newer one arrives.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                optionFlow.collectLatest { value ->
                    when (value.first) {
                        // Each value pairs an option with its checked state. The listener is
                        // removed before setChecked so that a state coming from the view model is
                        // not sent back through updateOption, and it is restored afterwards.
                        Option.NEWS -> newsSwitch?.apply {
                            setOnCheckedChangeListener(null)
                            setChecked(value.second)
                            setOnCheckedChangeListener(newsListener)
                        }

                        Option.PROMO -> promoSwitch?.apply {
                            setOnCheckedChangeListener(null)
                            setChecked(value.second)
                            setOnCheckedChangeListener(promoListener)
                        }

                        else -> Unit
                    }
                    Toast.makeText(
                        activity,
                        AppContainer.getInstance().context.getString(R.string.error_network_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    companion object

}
