/*
 * Plays a media path through a platform VideoView and drives its own control panel. startPlayback
 * sets the path and starts playing, adjusts the controls for audio or forced full screen, and
 * installs a PreparedListener. Once the player is ready, that listener wires the play, float-play,
 * full-screen and seek controls and starts a once-per-second progress loop. The loop keeps
 * rescheduling itself on the seek bar until release removes it. In audio mode the panel stays
 * visible with a logo, and an inline player makes the video surface transparent.
 */
package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.article2.Block as MediaAnalytics
import article.VideoHost
import au.com.pacificmags.digital.diabeticliving.R
import app.callbacks3.RichMediaVideoData
import config.Config
import app.core.locator.AppContainer
import app.navigation.AnalyticsManager
import app.autotranslate.ClickListener
import app.ui.VideoCompletionListener

@SuppressLint("ViewConstructor")
class VideoView(context: Context, forceFullScreen: Boolean, @JvmField val isAudio: Boolean, listener: BaseVideoView.CancelListener, @JvmField val analyticsData: RichMediaVideoData) :
    BaseVideoView(context) {

    @JvmField val analytics: AnalyticsManager = AppContainer.get().analyticsManager

    /**
     * Bound once in init from the inflated layout, so each is set from construction onwards.
     */
    lateinit var videoView : android.widget.VideoView
    lateinit var controlPanel : LinearLayout
    lateinit var progressText : TextView
    lateinit var progressSeekBar : SeekBar
    lateinit var playButton : ImageView
    lateinit var fullScreenButton : ImageView
    lateinit var floatPlayButton : ImageView
    lateinit var audioLogo : ImageView
    lateinit var loadingIndicator : View

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.video_view, this)
        videoView = findViewById(R.id.video_view)
        controlPanel = findViewById(R.id.control_panel)
        progressText = findViewById(R.id.progress_text)
        progressSeekBar = findViewById(R.id.progress_seekbar)
        playButton = findViewById(R.id.play)
        fullScreenButton = findViewById(R.id.full_screen)
        floatPlayButton = findViewById(R.id.float_play)
        audioLogo = findViewById(R.id.logo)
        loadingIndicator = findViewById(R.id.loading_indicator)
        // Tints the seek bar track by multiplying its drawable colours with grey_3.
        progressSeekBar.progressDrawable.setColorFilter(resources.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)
    }

    override fun startPlayback(videoUrl: String) {
        videoView.setVideoPath(videoUrl)
        videoView.requestFocus()
        videoView.start()
        floatPlayButton.visibility = View.GONE
        playButton.setImageResource(android.R.drawable.ic_media_pause)
        if (isAudio) {
            controlPanel.visibility = View.VISIBLE
            loadingIndicator.visibility = View.VISIBLE
            playButton.visibility = View.GONE
            fullScreenButton.visibility = View.GONE
            audioLogo.visibility = View.VISIBLE
            // Inline audio keeps the surface laid out but fully transparent, so only the panel and
            // logo show.
            if (!mForceFullScreen) videoView.alpha = 0f
        }

        videoView.setOnPreparedListener(PreparedListener())

        // Forced full screen sizes the view to the whole screen at the origin, replacing any
        // inline position.
        if (mForceFullScreen) {
            fullScreenButton.setImageResource(R.drawable.ic_player_full_screen_end_state)
            mFullScreen = true
            val point = Config.getScreenSize(context)
            val params = CoordinatorLayout.LayoutParams(point.x, point.y)
            params.leftMargin = 0
            params.topMargin = 0
            layoutParams = params
        }
        setAttached(true)
    }

    /** Wires the controls once the player is prepared; handleClick is the play button's action. */
    inner class PreparedListener : MediaPlayer.OnPreparedListener {
        /**
         * Stays null until onPrepared runs.
         */
        private var player: MediaPlayer? = null

        /** Pauses a playing video, otherwise resumes it. */
        fun handleClick() {
            // A null player counts as not playing, so the click resumes.
            if (player?.isPlaying == true) {
                videoView.pause()
                floatPlayButton.visibility = View.VISIBLE
                playButton.setImageResource(android.R.drawable.ic_media_play)
            } else {
                resume()
            }
        }

        fun resume() {
            playButton.setImageResource(android.R.drawable.ic_media_pause)
            videoView.start()
            floatPlayButton.visibility = View.GONE
        }

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            player = mediaPlayer
            loadingIndicator.visibility = View.GONE
            playButton.visibility = View.VISIBLE
            // A tap anywhere on the view toggles the control panel, and the touch is consumed.
            this@VideoView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    controlPanel.visibility = if (controlPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
                true
            }

            // Max is in milliseconds, the same unit as currentPosition, so progress updates and
            // user seeks share one scale.
            progressSeekBar.max = mediaPlayer.duration
            // The first progress update comes one second after preparation.
            progressSeekBar.postDelayed(progressUpdater, 1000)
            playButton.setOnClickListener(ClickListener(this, 3))
            floatPlayButton.setOnClickListener {
                resume()
            }
            fullScreenButton.setOnClickListener {
                // Only flips the flag that isFullScreen reports; the layout is not changed here.
                mFullScreen = !mFullScreen
            }
            progressSeekBar.setOnSeekBarChangeListener(SeekBarListener(mediaPlayer))

            mediaPlayer.setOnCompletionListener(VideoCompletionListener(this@VideoView))
            // Logged from onPrepared, so it fires each time the player is prepared, typed by
            // isAudio.
            analytics.logMediaEvent(if (isAudio) MediaAnalytics.MediaType.audio else MediaAnalytics.MediaType.video,
                "firstStart", analyticsData.issueDate, analyticsData.issueSlug, analyticsData.pageNumber)
        }
    }

    /** The inline rect last given for the view; kept, position is not driven by it here. */
    lateinit var mViewParams: RectF

    override fun setViewRect(viewRect: RectF) {
        mViewParams = viewRect
    }

    /**
     * Full screen is reported when it is either forced or toggled on by the full-screen button.
     */
    override fun isFullScreen() = mForceFullScreen || mFullScreen

    override fun release(parentView: ViewGroup) {
        // Stops the progress loop, so it no longer reads positions once playback stops.
        progressSeekBar.removeCallbacks(progressUpdater)
        videoView.stopPlayback()
    }

    @JvmField val backAction = Runnable {
        // Cancels only when full screen is forced and canCancel holds. The listener given at
        // construction must also be a VideoHost.CancelHandler for this cast.
        if (mForceFullScreen && canCancel) (mOnCancelListener as VideoHost.CancelHandler).cancel()
    }

    private val progressUpdater = object : Runnable {
        override fun run() {
            progressText.text = String.format("%s",
                videoView.currentPosition.let { String.format("%d:%02d", it / 60000, (it / 1000) % 60) })
            progressSeekBar.progress = videoView.currentPosition
            // Reschedules itself, so updates continue every second until release removes the
            // callback.
            progressSeekBar.postDelayed(this, 1000)
        }
    }

    /**
     * Holds the prepared player so that drags seek it directly; starting and stopping a drag do
     * nothing.
     */
    private class SeekBarListener(private val player: MediaPlayer) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Updates from the progress loop arrive with fromUser false and are ignored, so they
            // never trigger a seek.
            if (fromUser) player.seekTo(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }

    }

}
