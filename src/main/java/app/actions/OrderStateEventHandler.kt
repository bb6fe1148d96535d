/*
 * Turns an OrderViewState into a one-shot effect on the OrderFragment: dialogs, a progress
 * spinner, layout changes, order placement, analytics and loading the issue cover. Branches read
 * and write state kept on the fragment (progressDialog, isActive, pendingRequest, binding), so
 * what one state does can depend on earlier states. For IssueLoaded, tablets load the cover
 * straight into the thumbnail view. Phones first size the thumbnail container once and then load
 * into an OrderThumbnailTarget.
 */
package app.actions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.account.DialogClickListener
import app.account.DismissClickListener
import app.auth.RetryClickListener
import app.core.ClickHandler
import app.core.DialogCancelListener
import app.core.Ref
import app.images.ImageOptions
import app.images.ImageRequestBuilder
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import config.Config
import au.com.pacificmags.digital.diabeticliving.R
import app.model.newspaper.Publication as Newspaper
import java.text.SimpleDateFormat
import java.util.Locale

internal class OrderStateEventHandler(
    private val fragment: OrderFragment,
) {
    /**
     * Each state runs a one-shot UI effect. A resume does not handle the latest state again, so a
     * dialog state shows its dialog once.
     */
    fun handle(uiState: OrderViewState) {
        // The when has no subject, so the first matching condition wins. Data objects are matched
        // by equality and states that carry data by type. There is no else branch, so a state not
        // listed here does nothing.
        when {
            uiState is OrderViewState.Finished -> {
                fragment.finishWithResult(uiState.result, null)
            }
            uiState == OrderViewState.Loading -> {
                fragment.binding.run {
                    // isActive works as a one-time switch: it is cleared here, so later Loading
                    // states skip this block until something sets it back to true.
                    if (fragment.isActive) {
                        fragment.isActive = false
                        // The old thumbnail margin is read before both margins are zeroed, so a
                        // relayout is requested only when it was nonzero. A margin of 16 triggers
                        // requestLayout; a margin of 0 does not.
                        val size = (orderThumbnail.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                        (orderThumbnail.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                        (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0

                        if (size != 0) {
                            orderThumbnail.requestLayout()
                        }
                    }
                }
            }
            uiState == OrderViewState.ShowProcessing -> {
                // The progress dialog is created once and kept on the fragment, so later
                // ShowProcessing states only show it again. Touches outside it do not cancel it,
                // and a cancel reaches DialogCancelListener with the fragment and the value 1.
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = fragment.notificationHelper.createProgressDialog(
                        fragment.requireActivity(), fragment.getString(R.string.dlg_processing),
                        true, null
                    )
                    fragment.progressDialog?.setCanceledOnTouchOutside(false)
                    fragment.progressDialog?.setOnCancelListener(
                        DialogCancelListener(fragment, 1)
                    )
                }
                // Comparing with true treats a null dialog as not showing, and the safe call then
                // skips show(). A dialog that is already visible is not shown a second time.
                if (fragment.progressDialog?.isShowing != true) {
                    fragment.progressDialog?.show()
                }
            }
            uiState == OrderViewState.HideProcessing -> {
                // Dismissing keeps the dialog object on the fragment, so the next ShowProcessing
                // reuses it.
                fragment.progressDialog?.dismiss()
            }
            uiState == OrderViewState.ShowError -> {
                // The spinner is dismissed first so it does not stay up behind the error dialog.
                fragment.progressDialog?.dismiss()
                // Both button listeners share this Ref, which starts as false.
                val retry = Ref(false)
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.error_contacting_server)
                    .setPositiveButton(
                        R.string.btn_retry,
                        RetryClickListener(retry, fragment)
                    )
                    .setNegativeButton(
                        R.string.btn_cancel,
                        ClickHandler(retry, fragment)
                    )
                    .show()
            }
            uiState == OrderViewState.ThumbnailWidthChanged -> {
                fragment.updateThumbnailWidth()
            }
            uiState == OrderViewState.CancelDownload -> {
                // The safe call makes this do nothing when no download is tracked.
                fragment.downloadProgress?.cancel()
            }
            uiState is OrderViewState.ShowMessage -> {
                // title is a string resource id, resolved here; message is passed as given.
                fragment.notificationHelper.alert(
                    fragment.requireActivity(),
                    fragment.getString(uiState.title),
                    uiState.message
                ).show()
            }
            uiState is OrderViewState.OpenIssue -> {
                fragment.trySubmitOrder()
            }
            uiState is OrderViewState.PlaceOrder -> {
                fragment.placeOrder(uiState.type, uiState.retry, uiState.silent)
            }
            // In both layouts nothing happens unless the state has both a publication and an issue
            // date.
            uiState is OrderViewState.IssueLoaded -> {
                val publicationInfo = uiState.newspaper
                val issueDateInfo = uiState.issueDate
                if (fragment.isTablet) {
                    fragment.binding.run {
                        if (publicationInfo != null && issueDateInfo != null) {
                            // The issue version and date are written to a clone, so the state's
                            // own publication object keeps its values.
                            val r = publicationInfo.clone() as Newspaper
                            r.expungeVersion = issueDateInfo.expungeVersion
                            r.issueVersion = issueDateInfo.issueVersion
                            r.issueDate = issueDateInfo.issueDate
                            val request = ImageRequestBuilder(NewspaperInfo.create(r.cid, r.issueDate))
                            // The measured width is 0 before the first layout, so the screen
                            // helper's cover width is used instead.
                            if (orderThumbnail.width > 0) {
                                request.width = orderThumbnail.width
                            } else {
                                request.width = fragment.getScreenHelper().coverWidth
                            }
                            val scaleType = ImageOptions.ScaleType.None
                            request.highQuality = false
                            // The placeholder keeps the cover's proportions: height =
                            // downloadCount × width / pageCount. For example, width 300,
                            // downloadCount 4 and pageCount 3 give a height of 400. The 1.0f
                            // forces float division. If either count is 0 or less, a 200×200
                            // placeholder is used, which also avoids dividing by zero.
                            if (orderThumbnail.isEmpty()) {
                                val rRef: Int = r.downloadCount
                                if (rRef > 0) {
                                    val pc: Int = r.pageCount
                                    if (pc > 0) {
                                        orderThumbnail.setEmptyImage(
                                            request.width,
                                            (r.downloadCount * request.width * 1.0f / r.pageCount).toInt()
                                        )
                                    } else {
                                        orderThumbnail.setEmptyImage(200, 200)
                                    }
                                } else {
                                    orderThumbnail.setEmptyImage(200, 200)
                                }
                            }
                            // The logo progress is always shown; the logo itself stays visible
                            // only while the thumbnail is still empty.
                            logoLoader?.let {
                                it.setLogoProgressVisibility(View.VISIBLE)
                                it.setLogoVisibility(
                                    if (orderThumbnail.isEmpty()) {
                                        View.VISIBLE
                                    } else {
                                        View.INVISIBLE
                                    }
                                )
                            }
                            request.build(fragment.requireActivity()).into(orderThumbnail)
                        }
                    }
                } else {
                    fragment.binding.run {
                        if (publicationInfo != null && issueDateInfo != null) {
                            // Phone layouts without a thumbnailContainer skip both sizing and
                            // loading.
                            thumbnailContainer?.let {
                                // pendingRequest stays 0 until a width has been computed, so the
                                // container is sized only once. The height check guards the
                                // divisions below.
                                if (fragment.pendingRequest == 0
                                    && publicationInfo.pageCount > 0
                                    && it.height > 0
                                ) {
                                    // Keep the cover width between 200dp and 80% of the screen width.
                                    val height = it.height
                                    // All the ratios are width over height: the 80%-of-screen
                                    // width and the 200dp width are each divided by the container
                                    // height.
                                    val screenAspectRatio = fragment.getScreenHelper().screenWidth * 0.8f
                                    val pageAspectRatio = screenAspectRatio * 1.0f / height
                                    val maxHeightAspectRatio = (200 * Config.density).toInt() * 1.0f / height
                                    // pageCount / downloadCount gives the cover's width-to-height
                                    // ratio. This is the inverse of the tablet placeholder
                                    // formula.
                                    val rawAspectRatio = publicationInfo.pageCount * 1.0f / publicationInfo.downloadCount
                                    val mxD = if (rawAspectRatio < maxHeightAspectRatio) {
                                        maxHeightAspectRatio
                                    } else {
                                        rawAspectRatio
                                    }
                                    // The ratio is first raised to the 200dp minimum and then
                                    // capped at the 80% maximum, so the cap wins if 200dp is wider
                                    // than 80% of the screen.
                                    val coverHW = if (mxD > pageAspectRatio) {
                                        pageAspectRatio
                                    } else {
                                        mxD
                                    }
                                    // Example with screenWidth 1000, density 2 and height 800: the
                                    // upper bound is 1.0 and the lower bound is 0.5. A raw ratio
                                    // of 0.75 gives a width of 600, a raw ratio of 0.3 gives 400,
                                    // and a raw ratio of 2 gives 800.
                                    fragment.pendingRequest = (coverHW * it.height).toInt()
                                    it.layoutParams.width = fragment.pendingRequest
                                    it.requestLayout()
                                }
                                val r = publicationInfo.clone() as Newspaper
                                r.expungeVersion = issueDateInfo.expungeVersion
                                r.issueVersion = issueDateInfo.issueVersion
                                r.issueDate = issueDateInfo.issueDate
                                ImageRequestBuilder(NewspaperInfo.create(r.cid, r.issueDate)).let { image ->
                                    if (it.width > 0) {
                                        image.width = it.width
                                    } else {
                                        image.width = fragment.getScreenHelper().screenWidth
                                    }
                                    val scaleType = ImageOptions.ScaleType.None
                                    image.highQuality = false
                                    // The target gets the original publicationInfo rather than the
                                    // clone, along with the fragment and the binding.
                                    image.build(fragment.requireActivity())
                                        .into(OrderThumbnailTarget(publicationInfo, fragment, this))
                                }
                            }
                        }
                    }
                }
            }
            uiState is OrderViewState.TrackEvent -> {
                fragment.analyticsService.openArticleReader(
                    fragment.requireActivity(), uiState.event
                )
            }
            uiState is OrderViewState.Subscribe -> {
                // A confirmed subscription is tracked and placed with type 2, retry false and
                // silent false. Otherwise the order is placed with type 0 and retry true, and the
                // third argument is left at its default.
                if (uiState.confirmed) {
                    fragment.analyticsService.trackSubscribe()
                    fragment.placeOrder(2, false, false)
                } else {
                    fragment.placeOrder(0, true)
                }
            }
            uiState is OrderViewState.ConfirmPurchase -> {
                // The date pattern comes from resources and uses the device's default locale. The
                // message reads "date - title".
                val dateFormat = SimpleDateFormat(
                    fragment.requireContext().getString(R.string.date_format_1),
                    Locale.getDefault()
                )
                // Yes reaches DialogClickListener with the fragment and the value 6; No uses the
                // shared DismissClickListener.closeSubscription.
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(fragment.getString(R.string.issue_purchase_confirmation_title))
                    .setMessage("${dateFormat.format(uiState.date)} - ${uiState.title}")
                    .setPositiveButton(
                        fragment.requireActivity().getString(R.string.btn_yes),
                        DialogClickListener(
                            fragment,
                            6
                        )
                    )
                    .setNegativeButton(
                        fragment.requireActivity().getString(R.string.btn_no),
                        DismissClickListener.closeSubscription
                    )
                    .show()
            }
        }
    }
}
