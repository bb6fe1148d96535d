/*
 * Collects playback events while the owner is resumed and applies each one to the radio fragment's
 * binding. Simple events switch icons, visibility or the progress bar max, and the bar max is what
 * RadioProgressCollector checks positions against. An article change rebuilds the toolbar title or
 * masthead, fills the article switcher's current or next child and picks a slide animation from
 * the event's reason.
 */
package app.browse

import a3.ErrorMapper
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.events.LoginFailedEvent
import app.events.LogoutEvent
import app.events.SessionExpiredEvent
import app.events.SyncFinishedEvent
import app.events.SyncStartedEvent
import au.com.pacificmags.digital.diabeticliving.R
import com.bumptech.glide.Glide
import extensions.hide
import extensions.show
import kotlinx.coroutines.flow.Flow
import media.GlideErrorListener
import timber.log.Timber

class RadioViewStateCollector(private val owner: LifecycleOwner,
                              private val flow: Flow<PlaybackEvent>,
                              private val fragment: RadioFragment) {

    suspend fun collect() {
        // repeatOnLifecycle cancels collection when the owner drops below RESUMED, restarts it on
        // resume and suspends the caller until the owner is destroyed.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect { viewState ->
                Timber.tag("processViewState")
                Timber.d(viewState.javaClass.simpleName)
                when (viewState) {
                    is PlaybackEvent.PlaybackStateChanged -> {
                        val resource = if (viewState.isPlaying) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_arrow_white_24dp
                        fragment.binding.playbackControlPlay.setImageResource(resource)
                    }
                    is PlaybackEvent.BufferingChanged -> {
                        // The indicator and play button always take opposite states, and INVISIBLE
                        // keeps the button's layout space so the controls don't shift while
                        // buffering.
                        fragment.binding.bufferingIndicator.visibility = if (viewState.isBuffering) View.VISIBLE else View.INVISIBLE
                        fragment.binding.playbackControlPlay.visibility = if (viewState.isBuffering) View.INVISIBLE else View.VISIBLE
                    }
                    is PlaybackEvent.DurationChanged -> {
                        // RadioProgressCollector leaves the bar and played label alone for any
                        // position above this max.
                        fragment.binding.radioPlaybackProgress.max = viewState.value
                    }
                    is PlaybackEvent.TimelineEnabledChanged -> {
                        fragment.binding.timeline.visibility = if (viewState.enabled) View.VISIBLE else View.GONE
                    }
                    is PlaybackEvent.PlaybackRateChanged -> {
                        // Only exact matches get their own icon; any other value, such as 125 or
                        // 200, shows the 2.0x icon.
                        fragment.binding.playbackControlSpeed.setImageResource(when (viewState.playbackRate) {
                            50 -> R.drawable.ic_05x
                            100 -> R.drawable.ic_10x
                            150 -> R.drawable.ic_15x
                            else -> R.drawable.ic_20x
                        })
                    }
                    is PlaybackEvent.ArticleChanged -> {
                        with(viewState.event) {
                            // A SessionExpiredEvent reason fills the child already on screen;
                            // every other reason fills the hidden next child, which showNext
                            // reveals further down.
                            val view = if (reason == SessionExpiredEvent.INSTANCE) {
                                fragment.binding.articleSwitcher.currentView
                            } else {
                                fragment.binding.articleSwitcher.nextView
                            }
                            // Article title first, then the newspaper's title, then the fallback title
                            fragment.binding.radioToolbarTitle.text = if (article.articleTitle.isNotEmpty()) {
                                article.articleTitle
                            } else {
                                val newspaperTitle = article.newspaper?.title
                                // An empty newspaper title counts as missing, so a null newspaper
                                // or a blank title falls through to fallbackTitle.
                                if (!newspaperTitle.isNullOrEmpty()) newspaperTitle else article.fallbackTitle
                            }
                            val url = if (config.Config.isTablet()) article.tabletImageUrl else article.phoneImageUrl
                            // With a valid URL the masthead image replaces the title; if the Glide
                            // load fails, the error listener hands the failure to a
                            // LayoutChangeListener built on the fragment.
                            if (ErrorMapper.isValidUrl(url)) {
                                val masthead = fragment.binding.radioToolbarMasthead
                                masthead.show()
                                fragment.binding.radioToolbarTitle.hide()
                                Glide.with(masthead)
                                    .load(url)
                                    .listener(GlideErrorListener<Drawable>().apply {
                                        errorCallback = LayoutChangeListener(fragment)
                                    })
                                    .into(masthead)
                            } else {
                                fragment.binding.radioToolbarTitle.show()
                                fragment.binding.radioToolbarMasthead.hide()
                            }
                            // The preview title always uses fallbackTitle, whichever title the
                            // toolbar chose above.
                            view?.findViewById<TextView>(R.id.article_preview_title)?.text = article.fallbackTitle
                            // The preview image is cleared and hidden, and the fragment keeps a
                            // reference to it, which is null when the view or child isn't found.
                            fragment.articlePreviewImage = view?.findViewById<ImageView>(R.id.article_preview_image)?.apply {
                                setImageBitmap(null)
                                visibility = View.GONE
                            }
                            fragment.preview?.let { preview ->
                                preview.setup(article)
                                // The image is resized only when it already has a drawable with a
                                // positive height; a null drawable counts as height 0.
                                if ((preview.image.drawable?.intrinsicHeight ?: 0) > 0) {
                                    preview.resizeImage()
                                }
                            }
                            if (reason != SessionExpiredEvent.INSTANCE) { // Otherwise the current view is reused without a transition
                                // Any other reason leaves whatever animations the switcher was
                                // last given.
                                if (reason == SyncStartedEvent.INSTANCE) {
                                    fragment.binding.articleSwitcher.setInAnimation(fragment.activity, R.anim.slide_left_in_750ms)
                                    fragment.binding.articleSwitcher.setOutAnimation(fragment.activity, R.anim.slide_left_out_750ms)
                                } else if (reason == LoginFailedEvent.INSTANCE) {
                                    fragment.binding.articleSwitcher.setInAnimation(fragment.activity, R.anim.slide_right_in_750ms)
                                    fragment.binding.articleSwitcher.setOutAnimation(fragment.activity, R.anim.slide_right_out_750ms)
                                } else if (reason == SyncFinishedEvent.INSTANCE) {
                                    // These two branches load animations with the switcher's own
                                    // context, while the branches above use the fragment's
                                    // activity.
                                    fragment.binding.articleSwitcher.setInAnimation(fragment.binding.articleSwitcher.context, R.anim.slide_up_in)
                                    fragment.binding.articleSwitcher.setOutAnimation(fragment.binding.articleSwitcher.context, R.anim.slide_up_out)
                                } else if (reason == LogoutEvent.INSTANCE) {
                                    fragment.binding.articleSwitcher.setInAnimation(fragment.binding.articleSwitcher.context, R.anim.slide_down_in)
                                    fragment.binding.articleSwitcher.setOutAnimation(fragment.binding.articleSwitcher.context, R.anim.slide_down_out)
                                }
                                fragment.binding.articleSwitcher.showNext()
                            }
                            // This runs for every reason, SessionExpiredEvent included, and falls
                            // back to item 0 when issueSections is null.
                            fragment.binding.dotPager.setCurrentItem(fragment.viewModel.issueSections?.articleIndex ?: 0)
                        }
                    }
                }
            }
        }
    }
}
