/*
 * Shows a confirmation dialog for a single issue, a title subscription or a premium subscription.
 * bindContent copies the fragment arguments into the IssueInfoState view model, then picks the
 * title, subtitle and image by the stored type. loadCover and openNewspaper later read their data
 * back from that view model rather than from the arguments. The main button's text and action, and
 * the not-now button's visibility, all follow the view model's isComplete flag.
 */
package app.payment

import app.callbacks3.IdleTimeoutActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import au.com.pacificmags.digital.diabeticliving.R
import app.flow.ui.BaseDialogBindingFragment
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import `is`.c0
import app.images.ImageRequestBuilder
import app.library.NewspaperOpenHelper
import app.core.locator.AppComponentImpl
import util.Config

class PremiumConfirmationFragment : BaseDialogBindingFragment<PremiumConfirmationBinding>() {

    /**
     * Assigned in onCreate only when c0.p1 is non-null; the lazy viewModel reads it on
     * first use and throws if it was never set.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The view model is scoped to this fragment, so it is created through viewModelProvider the
     * first time bindContent reads it.
     */
    val viewModel by viewModels<IssueInfoState> { viewModelProvider }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c0.p1?.let {
            // The component is cast to AppComponentImpl to reach its factory provider; any other
            // non-null component type throws ClassCastException here.
            viewModelProvider = (it as AppComponentImpl).viewModelFactoryProvider.get()
        }
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding {
        return PremiumConfirmationBinding::inflate
    }

    override fun bindContent(viewBinding: PremiumConfirmationBinding) {
        val issueInfo = arguments?.getParcelable<NewspaperInfo>(KEY_ISSUE_INFO)
        val issueSchedule = arguments?.let { Config.getIssueSchedule(it, KEY_ISSUE_SCHEDULE) }
        // Both a missing key and null arguments give true, so a dialog opened without arguments
        // counts as not skipping nothing.
        val isLoadingComplete = arguments?.getBoolean(KEY_SKIP_DOWNLOAD, true) ?: true
        val isSubscriptionValid = arguments?.getBoolean(SHOW_CANCELATION_WARNING, false) ?: false

        // The values are written before the branch below, because the branches and loadCover read
        // them back from the view model.
        viewModel.apply {
            this.issueInfo = issueInfo
            this.issueSchedule = issueSchedule
            this.isLoadingComplete = isLoadingComplete
            this.isSubscriptionValid = isSubscriptionValid
        }

        // If arguments is null the subject is null and no branch runs; if arguments exist but lack
        // KEY_TYPE, getInt returns 0, which selects the premium subscription layout.
        when (arguments?.getInt(KEY_TYPE, 0)) {
            TYPE_SUBSCRIPTION -> {
                binding.run {
                    loadCover()
                    tvTitle.setText(R.string.premium_confirmation_issue_subscription)
                    // The subtitle is set only when a schedule was passed; otherwise the layout's
                    // own text stays.
                    viewModel.issueSchedule?.let { schedule ->
                        tvSubtitle.text = getString(
                            R.string.premium_confirmation_subscribing_subtitle_format,
                            schedule.toString(requireContext())
                        )
                    }
                }
                if (viewModel.isSubscriptionValid) {
                    binding.tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
                }
            }
            TYPE_PREMIUM_SUBSCRIPTION -> {
                binding.run {
                    ivOrder.setImageResource(R.drawable.premium_confirmation_logo)
                    ivOrder.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.premium_confirmation_logo_color_filter)
                    )
                    // The logo size is given in density-independent units and scaled by
                    // Config.density: at 2.0 that gives 252 by 149 times 2, that is 298, pixels.
                    ivOrder.layoutParams.width = (126 * Config.density).toInt()
                    ivOrder.layoutParams.height = (149 * Config.density).toInt()
                    tvTitle.setText(R.string.premium_confirmation_premium)
                    tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)
                }
                if (viewModel.isSubscriptionValid) {
                    binding.tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
                }
            }
            TYPE_SINGLE_ISSUE -> {
                binding.run {
                    loadCover()
                    tvTitle.setText(R.string.premium_confirmation_single_issue)
                }
            }
        }

        // isComplete comes from the view model, which was filled just above, so it already
        // reflects this call's arguments.
        val isWaitingDownload = !viewModel.isComplete
        binding.btnAction.setText(
            if (isWaitingDownload) {
                R.string.premium_confirmation_continue
            } else {
                R.string.menu_issue_open
            }
        )
        // INVISIBLE rather than GONE keeps the button's space in the layout while the dialog
        // waits.
        binding.tvNotNowButton.visibility = if (isWaitingDownload) View.INVISIBLE else View.VISIBLE

        binding.btnAction.setOnClickListener {
            // The flag is read again on click rather than captured, so the action follows the view
            // model's state at click time.
            if (viewModel.isComplete) {
                // Passes false for callFinish; the not-now button below passes true.
                openNewspaper(requireActivity() as IdleTimeoutActivity, false)
            } else {
                dismissAllowingStateLoss()
            }
        }

        binding.tvNotNowButton.setOnClickListener {
            openNewspaper(requireActivity() as IdleTimeoutActivity, true)
        }
    }

    private fun loadCover() {
        // No cover is requested until isComplete is true, so the cover view stays as laid out
        // until then.
        if (viewModel.isComplete) {
            val issueInfo = viewModel.issueInfo
            binding.run {
                // A null issueInfo passes null cid and date to NewspaperInfo.create.
                val request = ImageRequestBuilder(NewspaperInfo.create(issueInfo?.cid, issueInfo?.date))
                // Only the width is set, 164 units scaled by density, and crop is off.
                request.width = (164 * Config.density).toInt()
                request.crop = false
                @Suppress("UNCHECKED_CAST")
                request.build(requireActivity())
                    .into(CoverImageTarget(cvImageContainer) as com.bumptech.glide.request.target.Target<android.graphics.Bitmap>)
            }
        }
    }

    fun openNewspaper(activity: IdleTimeoutActivity, callFinish: Boolean) {
        // Without issueInfo in the view model, nothing opens and the dialog stays.
        val item = viewModel.issueInfo ?: return
        NewspaperOpenHelper.openLibraryItem(
            activity,
            item,
            arguments?.getBoolean(KEY_INCLUDE_SUPPLEMENTS) ?: false,
            callFinish
        )
    }

    companion object {
        private const val KEY_ISSUE_INFO = "NEWSPAPER_INFO"
        private const val KEY_ISSUE_SCHEDULE = "ISSUE_SCHEDULE_KEY"
        private const val KEY_SKIP_DOWNLOAD = "SKIP_DOWNLOAD"
        private const val KEY_INCLUDE_SUPPLEMENTS = "INCLUDE_SUPPLEMENTS"
        private const val KEY_TYPE = "PremiumConfirmationFragmentType"
        private const val SHOW_CANCELATION_WARNING = "SHOW_CANCELATION_WARNING"

        // Values stored under KEY_TYPE
        private const val TYPE_PREMIUM_SUBSCRIPTION = 0
        private const val TYPE_SUBSCRIPTION = 1
        private const val TYPE_SINGLE_ISSUE = 2
    }

}
