/*
 * Builds an onboarding banner in code with EmptyStateBuilder and closes itself with a result code.
 * The "MODE_KEY" argument picks the title and decides whether the onboarding analytics event
 * fires. The choose button only notifies listener. "Maybe later" and back both finish with
 * RESULT_CODE_NONE. An OK result from another controller hides this view and finishes with OK.
 * Every finishing path goes through finishWithResult, which returns whatever
 * finishWithTargetController reports.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.flow.ui.ActivityResultHandler
import app.flow.ui.BaseController
import app.ui.EmptyStateBuilder
import au.com.pacificmags.digital.diabeticliving.R
import app.core.locator.AppContainer
import config.Config

class OnboardingIntroFragment(bundle: Bundle) : BaseController(bundle), ActivityResultHandler {

    /**
     * When this is null, the choose button does nothing.
     */
    var listener: DismissListener? = null

    /**
     * Non-OK results return false, so the result is reported as not handled here. An OK result
     * sets alpha to 0 before finishing.
     */
    override fun onActivityResult(callingController: BaseController, resultCode: Int, data: Intent?): Boolean {
        return if (resultCode == Activity.RESULT_OK) {
            view?.alpha = 0f
            finishWithResult(resultCode)
        } else {
            false
        }
    }

    /**
     * Back is always consumed.
     */
    override fun handleBack(): Boolean {
        finishWithResult(RESULT_CODE_NONE)
        return true
    }

    override fun finishWithResult(code: Int): Boolean {
        val result = finishWithTargetController(code)
        if (code == RESULT_CODE_NONE) {
            activityAsBase
        }
        return result
    }

    interface DismissListener {
        fun onDismiss2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val p = EmptyStateBuilder(context)

        // A missing key falls back to intro mode; only "MODE_UPGRADE" changes the title and skips
        // analytics.
        val mode = args.getString("MODE_KEY", "MODE_INTRO")
        val textColor = ContextCompat.getColor(context, R.color.colorOnSecondary)

        // Spacing is given in dp and scaled by Config.density, then truncated. For example, at
        // density 1.5, 20 becomes 30 px, and at 2.75, 2 becomes 5.5 and truncates to 5.
        p.addImage(
            R.drawable.onboarding_intro_image,
            (20 * Config.density).toInt(),
            textColor)

        // Upgrade mode passes a string resource id, while intro mode passes the already resolved
        // string.
        val introTitle = if (mode == "MODE_UPGRADE") {
            R.string.onboarding_open_banner_title
        } else {
            context.resources.getString(R.string.onboarding_intro_title)
        }

        p.addTitle(
            introTitle,
            0,
            (12 * Config.density).toInt(),
            color = textColor
        )

        // The app name is substituted into the intro text's format placeholder.
        p.addText(
            String.format(context.resources.getString(R.string.onboarding_intro_text), context.resources.getString(R.string.app_name)),
            0,
            (18 * Config.density).toInt(),
            textColor
        )

        p.addButton(
            R.string.onboarding_intro_choose,
            0,
            (2 * Config.density).toInt(),
            clickListener = View.OnClickListener { listener?.onDismiss2() },
            id = R.id.btn_onboarding_intro_choose
        )

        p.addTextButton(
            View.OnClickListener { finishWithResult(RESULT_CODE_NONE) },
            R.id.btn_maybe_later)
        p.layout.apply {
            gravity = Gravity.CENTER_VERTICAL
            background = ContextCompat.getDrawable(context, R.drawable.banner_bg)
        }

        // Analytics fires only outside upgrade mode and only while an activity is attached.
        if (mode != "MODE_UPGRADE") {
            activity?.let {
                val appContainer = AppContainer.getInstance()
                appContainer.analytics.showOnboarding()
            }
        }

        // The container fills both dimensions.
        p.layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        return p.layout
    }

    companion object {
        /**
         * This is 0, the same value as Activity.RESULT_CANCELED, so it never matches the RESULT_OK
         * check in onActivityResult.
         */
        const val RESULT_CODE_NONE = 0
    }
}
