/*
 * Turns the events of a radio view model flow into UI changes on a RadioFragment. collect() passes
 * each event to processViewState() while the owner is resumed, and processViewState() branches on
 * the event type. The branches close the screen when there is nothing to show, update the preview
 * image, show a section banner with a fade and navigation dots, start an issue purchase, set the
 * position label, load data into the preview, or install swipe gestures. All state lives on the
 * fragment: its binding, viewModel, preview, articlePreviewImage and disposable fields.
 */
package app.browse

import android.graphics.drawable.BitmapDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.core.locator.AppContainer
import app.homefeed.TouchHandler
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.DotPager
import databinding.FragmentRadioBinding
import radio.EmptyRadioData
import app.model.RadioDataType
import app.util.ErrorMapper as StringUtils
import util.Config
import kotlinx.coroutines.launch

internal class RadioViewModelCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: kotlinx.coroutines.flow.Flow<RadioDataEvent>,
    private val fragment: RadioFragment,
) {
    /**
     * Suspends until the lifecycle owner is destroyed, so it must be launched from a coroutine
     * that may stay suspended that long.
     */
    suspend fun collect() {
        // repeatOnLifecycle restarts the block each time the owner reaches RESUMED and cancels it
        // when the owner drops below that state. Events are therefore handled only while the
        // screen is resumed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            androidx.lifecycle.z_2.s(flow) { ViewState ->
                processViewState(ViewState)
            }
        }
    }

    private fun processViewState(ViewState: RadioDataEvent) {
        mu.a_2.a.o("processViewState")
        mu.a_2.a.a(ViewState.javaClass.simpleName)
            when (ViewState) {
                RadioDataEvent.NoOpEvent.INSTANCE -> {
                    // The cast throws ClassCastException if the fragment's binding is not a
                    // FragmentRadioBinding; every branch that touches the binding relies on this.
                    val binding = fragment.binding as FragmentRadioBinding

                    /**
                     * The TOC toolbar button stays invisible while the view model has no contents for it
                     */
                    binding.radioToolbarToc.visibility =
                        if (fragment.viewModel.items == null) View.INVISIBLE else View.VISIBLE
                    // The message is built from the fragment's activity before finish() runs, so
                    // it is shown as the screen closes.
                    Toast.makeText(
                        fragment.activity,
                        fragment.getString(R.string.no_radio),
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.finish()
                }

                is RadioDataEvent.ArticleImageChanged -> {
                    // With no preview image view on the fragment, the event is ignored.
                    fragment.articlePreviewImage?.let {
                        val bitmapDrawable = BitmapDrawable(it.resources, ViewState.bitmap)
                        it.setImageDrawable(bitmapDrawable)
                        // A null bitmap hides the view instead of leaving an empty drawable
                        // visible.
                        it.visibility =
                            if (ViewState.bitmap == null) View.GONE else View.VISIBLE
                    }
                }

                is RadioDataEvent.SectionChanged -> {
                    // If the fragment has no view, or the frame is absent, the whole section
                    // update is skipped, dots included.
                    val sectionFrame: View? = fragment.view?.findViewById(R.id.section_frame)

                    if (sectionFrame != null) {
                        // Visibility and alpha are reset because an earlier SectionFadeScheduler
                        // run leaves the frame at alpha 0. Without the reset, later section
                        // changes would stay invisible.
                        sectionFrame.visibility = View.VISIBLE
                        sectionFrame.alpha = 1f

                        val sectionTitle =
                            sectionFrame.findViewById<TextView>(R.id.section_title)
                        val sectionSubTitle =
                            sectionFrame.findViewById<TextView>(R.id.section_subtitle)

                        // A null section leaves the title empty.
                        sectionTitle?.let { it.text = ViewState.section?.title }
                        sectionSubTitle?.let {
                            it.text = fragment.title
                            // The subtitle takes the fragment title and is hidden whenever hasText
                            // rejects it.
                            it.visibility =
                                if (StringUtils.hasText(fragment.title)) View.VISIBLE
                                else View.GONE
                        }

                        // The fade waits two seconds and then runs for one, so the banner is fully
                        // visible for about two seconds after each section change.
                        Config.lifecycleScope(fragment).launch {
                            SectionFadeScheduler(sectionFrame).schedule()
                        }

                        val sectionIndicator: DotPager =
                            (fragment.binding as FragmentRadioBinding).dotPager
                        // A missing section or item list counts as zero items, which leaves the
                        // pager empty.
                        val radioSectionSize: Int = ViewState.section?.items?.size ?: 0
                        val currentItem: Int = fragment.viewModel.issueSections?.articleIndex ?: 0
                        // Old dot views and the old dot list are both dropped, so rebuilding never
                        // appends to the previous section's dots.
                        sectionIndicator.removeAllViews()
                        sectionIndicator.dots = ArrayList()

                        /**
                         * Navigation dots are only built when the section has items
                         */
                        if (radioSectionSize != 0) {

                            // One dot is added per section item; a section of 5 items gets 5 dots.
                            for (i in 0 until radioSectionSize) {
                                val params =
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )

                                // Dots are square, scaled by Config.density. With a density of
                                // 2.0, each dot is 16 px wide and tall, with 8 px margins on each
                                // side.
                                params.height = (8 * Config.density).toInt()
                                params.width = params.height
                                params.leftMargin = (4 * Config.density).toInt()
                                params.rightMargin = params.leftMargin

                                val view = View(sectionIndicator.context)

                                view.layoutParams = params
                                view.setBackgroundResource(R.drawable.dot_pager_indicator)
                                sectionIndicator.dots.add(view)
                                sectionIndicator.addView(view)
                            }

                            sectionIndicator.setGravity(Gravity.CENTER)
                            sectionIndicator.setOrientation(LinearLayout.HORIZONTAL)
                            // Without issue sections the first dot is marked current.
                            sectionIndicator.setCurrentItem(currentItem)
                            // Layout is requested again after the child views change.
                            sectionIndicator.requestLayout()
                        }
                    }
                }

                is RadioDataEvent.IssueBuyingRequired -> {

                    val issueId = ViewState.request.issueId
                    val service = ViewState.request.service
                    val appContainer = AppContainer.getInstance()

                    // A new presenter replaces any previous one held in fragment.disposable.
                    fragment.disposable = appContainer.createPresenter(fragment.activity)
                    fragment.disposable?.forIssue(
                        issueId,
                        service
                    )
                    // Both callbacks are attached before order() is called, so the presenter can
                    // report results to them.
                    fragment.disposable?.resultCallback = OrderResultCallback(fragment)
                    fragment.disposable?.orderListener = IssueDialogCallback(
                        fragment,
                        appContainer
                    )

                    /**
                     * Start the purchase flow for the issue
                     */
                    fragment.disposable?.order()
                }

                is RadioDataEvent.ToolbarCurrentPositionLabel -> {
                    val binding = fragment.binding as FragmentRadioBinding

                    // The label text comes straight from the event value.
                    binding.positionLabel.text = ViewState.value
                }

                is RadioDataEvent.NewRadioData -> {
                    val binding = fragment.binding as FragmentRadioBinding

                    /**
                     * The TOC toolbar button stays invisible while the view model has no contents for it
                     */
                    binding.radioToolbarToc.visibility =
                        if (fragment.viewModel.items == null) View.INVISIBLE else View.VISIBLE
                    val data = when (val radioData = ViewState.radioData) {
                        is EmptyRadioData -> radioData
                        else -> EmptyRadioData()
                    }
                    // If the fragment has no preview, the data is not delivered, but the loading
                    // indicator is still hidden below.
                    fragment.preview?.let {
                        it.pdfController = ViewState.pdfController
                        it.libraryItem = ViewState.libraryItem
                        it.radioData = data
                        // An item is shown only when the event carries one; otherwise the preview
                        // just receives the controller, library item and data.
                        ViewState.radioItem?.let { radioItem ->
                            it.currentIndex = -1
                            it.showRadioItem(radioItem)
                        }
                    }
                    // Hiding the loading indicator last means it stays up until the preview is
                    // configured.
                    Config.hide(binding.radioLoading)
                }

                is RadioDataEvent.RadioTypeDetected -> {
                    // The listener's first argument is true only for the ISSUE data type; the four
                    // command objects each act on the fragment.
                    val gestureListener =
                        SwipeGestureListener(
                            ViewState.dataType == RadioDataType.ISSUE,
                            SendTranslateCommand(fragment),
                            SendNextCommand(fragment),
                            SendPreviousCommand(fragment),
                            SendBookmarkCommand(fragment)
                        )
                    val gestureDetector = GestureDetector(fragment.activity, gestureListener)
                    val binding = fragment.binding as FragmentRadioBinding

                    // Every type detection installs a new touch listener on the touch area,
                    // replacing the one set before.
                    binding.touchArea.setOnTouchListener(
                        TouchHandler(gestureDetector, 1)
                    )
                }
            }
        }
}
