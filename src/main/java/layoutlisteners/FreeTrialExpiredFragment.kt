/*
 * Builds a full-screen, vertically centred prompt through EmptyStateBuilder, with an image, a
 * title, a caption and one or two buttons, and takes its wording from the IS_FREE_TRIAL_EXPIRED
 * argument. When the trial has expired, the primary button gets the subscribe label and a second
 * text button is added. Otherwise the primary button reads as continue, and the title and caption
 * are rewritten with the number of days left. A back press finishes the controller with code 0 and
 * is consumed.
 */
package layoutlisteners

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import au.com.pacificmags.digital.diabeticliving.R
import app.callbacks3.ClickHandler
import app.core.locator.AppContainer
import config.Config
import app.flow.ui.BaseController
import app.ui.EmptyStateBuilder

class FreeTrialExpiredFragment : BaseController {
    companion object {
        /**
         * Passed to the builder, as 0 or 0f, for every argument that has no explicit size,
         * resource or id.
         */
        const val defaultFlag = 0
    }

    var callbacks: FreeTrialListener? = null

    /**
     * Returning true consumes the back press, so nothing else handles it after
     * finishWithTargetController(0).
     */
    override fun handleBack(): Boolean {
        finishWithTargetController(0)
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Analytics is told whether the trial has expired or is active on every attach,
        // and only when an activity is present.
        if (isFreeTrialExpired()) {
            getActivity()?.let {
                AppContainer.getInstance().analytics.openWelcome(it)
            }
        } else {
            getActivity()?.let {
                AppContainer.getInstance().analytics.openProfile(it)
            }
        }
    }

    fun isFreeTrialExpired(): Boolean {
        // A missing key reads as true, so a controller built without this argument shows the
        // expired layout and its second button.
        return args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)
    }

    constructor(args: Bundle) : super(args)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val context = requireContext()

        val builder = EmptyStateBuilder(context)

        // Primary button
        @StringRes val primaryButtonLabelRes =
            if (isFreeTrialExpired()) R.string.pressreader_7day_trial_2018_list_subscribe
            else R.string.onboarding_continue

        // Sizes are dp values scaled by Config.density and truncated: at density 2.75, 20 gives 55
        // px and 12 gives 33 px.
        builder.addImage(
            R.drawable.free_trial_present, (20 * Config.density).toInt(), defaultFlag
        )

        builder.addTitle(
            R.string.free_trial_expired_title, defaultFlag,
            (12 * Config.density).toInt(), defaultFlag.toFloat(),
            null, defaultFlag, defaultFlag,
            R.id.free_trial_title
        )

        builder.addText(
            R.string.free_trial_expired_caption, defaultFlag,
            (24 * Config.density).toInt(), defaultFlag,
            defaultFlag, (50 * Config.density).toInt(),
            (50 * Config.density).toInt(), defaultFlag,
            defaultFlag.toFloat(), R.id.free_trial_caption
        )

        builder.addButton(
            primaryButtonLabelRes, defaultFlag, (2 * Config.density).toInt(),
            com.braze.ui.inappmessage.ClickListeners(this, 10), R.id.btn_yes
        )

        // The second button, with id btn_no, exists only in the expired layout, so code that looks
        // it up must allow for it being absent.
        if (isFreeTrialExpired()) {
            builder.addTextButton(
                ClickHandler(this, 11),
                R.id.btn_no
            )
        }

        val contentView = builder.layout
        contentView.gravity = Gravity.CENTER_VERTICAL

        contentView.background = ColorDrawable(
            ContextCompat.getColor(
                context,
                R.color.colorSecondary
            )
        )

        // The title and caption are found by the ids passed to addTitle and addText above, so
        // those ids must stay in step or the !! throws. Both strings get DAYS_LEFT_ON_FREE_TRIAL
        // as a long, and 0 when the key is absent.
        if (!isFreeTrialExpired()) {
            val titleView = contentView.findViewById<TextView>(R.id.free_trial_title)!!
            titleView.text =
                context.resources.getString(
                    R.string.free_trial_complimentary_access_title,
                    args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0)
                )
            val caption = contentView.findViewById<TextView>(R.id.free_trial_caption)!!
            caption.text =
                context.resources.getString(
                    R.string.free_trial_complimentary_access_caption,
                    args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0)
                )
        }

        // MATCH_PARENT frame params make the screen fill its container in both directions.
        contentView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return contentView
    }

    interface FreeTrialListener {
        fun onPrimaryClick()

        fun onSecondaryClick()

        fun onDismiss()
    }
}
