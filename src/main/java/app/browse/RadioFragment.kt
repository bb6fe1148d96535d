/*
 * Shows the radio playback screen. It can load a library issue from its arguments, places a page
 * preview behind the switcher and turns the playback buttons and seek bar into PlayerAction
 * values. dispatchAction carries those values out on the view model's playback controls, and
 * handleViewAction handles screen-level events such as open, issue lookup, close and dismiss.
 * Text-to-speech data setup runs as a chain of activity results under request codes 10000 to
 * 10002. Injection in onAttach must come before anything reads viewModel, and openedWithArgs keeps
 * the bus subscription to one per fragment instance.
 */
package app.browse

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.core.locator.AppContainer
import app.callbacks4.ListenerDispatcher
import app.events.DataProviderEvent
import app.flow.ui.BaseBindingFragment
import au.com.pacificmags.digital.diabeticliving.R
import app.bus.EventBus
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import app.core.OrderHelper
import databinding.FragmentRadioBinding
import app.onboarding.RadioComponent
import ep.odyssey.PdfDocument
import extensions.hide
import extensions.show
import insets.applyInsets
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import params.ExtraParams
import media.RadioRegistry
import timber.log.Timber

class RadioFragment : BaseBindingFragment<FragmentRadioBinding>() {
    /**
     * Assigned by RadioComponent injection in onAttach. The viewModels factory lambda reads it the
     * first time viewModel is accessed, so any access before onAttach fails on the uninitialized
     * lateinit.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: MediaBrowserViewModel by viewModels { viewModelProvider }

    /**
     * Disposed in onDestroy when it is non-null.
     */
    var disposable: OrderHelper? = null

    /**
     * Built in bindContent: the home-feed variant when no issue id is passed, otherwise the plain
     * variant.
     */
    var preview: RadioPagePreview? = null

    var articlePreviewImage: ImageView? = null

    /**
     * bindContent runs again for every new view, but this flag survives with the fragment, so the
     * event-bus subscription in OpenWithArgs is made only once.
     */
    private var openedWithArgs = false

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding =
        FragmentRadioBinding::inflate

    override fun bindContent(binding: FragmentRadioBinding) {
        // Both arguments are optional, and the issue is looked up only when both are present.
        val id = args.getString("issue_cid")
        val date = args.getString("issue_date")

        binding.root.applyInsets()

        if (id != null && date != null) {
            handleViewAction(ScreenAction.TextAction(id, date))
        }

        activity?.let {
            // The choice depends on id alone. With an id but no date, the plain preview is still
            // used and no lookup happens.
            preview = if (id == null) {
                HomeFeedRadioPagePreview(it)
            } else {
                RadioPagePreview(it)
            }

            preview?.layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            (binding.articlePreviewSwitcher.parent as? ViewGroup)?.addView(preview, 0)
        }

        articlePreviewImage = binding.root.findViewById(R.id.article_preview_image)

        binding.radioToolbar.hide()
        binding.playbackControlStatus.show()

        binding.bind()

        // Playback and radio-data events are collected by their collectors while the view is
        // RESUMED; messages while it is at least STARTED. Collection restarts with the view.
        val navigation = viewModel.navigation
        val navigationOwner = viewLifecycleOwner
        navigationOwner.lifecycleScope.launch {
            RadioViewStateCollector(navigationOwner, navigation, this@RadioFragment).collect()
        }

        val messages = viewModel.messages
        val messagesOwner = viewLifecycleOwner
        messagesOwner.lifecycleScope.launch {
            messagesOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messages.collect { handleMessageAction(it) }
            }
        }

        val actions = viewModel.actions
        val actionsOwner = viewLifecycleOwner
        actionsOwner.lifecycleScope.launch {
            RadioViewModelCollector(actionsOwner, actions, this@RadioFragment).collect()
        }

        // Progress values are whole seconds. With max 200 and position 75, the played label shows
        // "1:15" and the remaining label shows "2:05".
        viewModel.playbackPosition.observe(viewLifecycleOwner) { position ->
            binding.radioPlaybackProgress.progress = position
            binding.radioPlaybackPlayed.text = formatTime(position)
            binding.radioPlaybackLeft.text =
                formatTime(binding.radioPlaybackProgress.max - position)
        }
        viewModel.playbackDuration.observe(viewLifecycleOwner) { duration ->
            binding.radioPlaybackProgress.max = duration
        }

        // These observers follow the view, so a new view gets the current values again.
        handleViewAction(ScreenAction.OpenWithArgs(viewLifecycleOwner, args))
    }

    /**
     * Each control only forwards a PlayerAction to dispatchAction. Playback itself happens in the
     * view model's controls.
     */
    private fun FragmentRadioBinding.bind() {
        radioToolbarToc.setOnClickListener {
            articlePreviewSwitcher.showNext()
        }

        radioToolbarClose.setOnClickListener {
            activity?.onBackPressed()
        }

        playbackControlPlay.setOnClickListener {
            dispatchAction(PlayerAction.RetryAction.INSTANCE)
        }

        playbackControlNext.setOnClickListener {
            dispatchAction(PlayerAction.NextAction.INSTANCE)
        }

        playbackControlPrev.setOnClickListener {
            dispatchAction(PlayerAction.PreviousAction.INSTANCE)
        }

        playbackControlSkip15.setOnClickListener {
            dispatchAction(PlayerAction.ForwardAction.INSTANCE)
        }

        playbackControlRewind15.setOnClickListener {
            dispatchAction(PlayerAction.RewindAction.INSTANCE)
        }

        playbackControlSpeed.setOnClickListener {
            dispatchAction(PlayerAction.ChangeSpeedAction.INSTANCE)
        }

        radioPlaybackProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Keeps the last value so onStopTrackingTouch can seek to where the thumb stopped,
            // converted from seconds to milliseconds.
            var progress: Int = 0

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this.progress = progress
                // Position changes made by code, such as the playbackPosition observer, are not
                // sent back as seek updates.
                if (fromUser) {
                    dispatchAction(PlayerAction.SeekProgressAction(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Stops the progress updater during a drag.
                dispatchAction(PlayerAction.SeekStartAction.INSTANCE)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // SeekTo is sent before SeekEnd, so the seek is issued before the progress updater
                // starts again.
                dispatchAction(PlayerAction.SeekToAction(progress * 1000))
                dispatchAction(PlayerAction.SeekEndAction.INSTANCE)
            }
        })

        // Consumes every touch on the root so it does not fall through to views underneath the
        // fragment.
        root.setOnTouchListener { _, _ -> true }
    }

    /**
     * Turns each navigation event into a TTS request code that onActivityResult handles. 10000
     * leads straight to a retry, and 10001 first runs a voice-data check.
     */
    private fun handleNavigationAction(action: NavigationAction) {
        when (action) {
            NavigationAction.Initial -> installTtsData(10000)
            NavigationAction.TtsCheck -> installTtsData(10001)
            NavigationAction.Play -> viewModel.getPlaybackControls()?.play()
        }
    }

    private fun handleMessageAction(action: MessageAction) {
        when (action) {
            is MessageAction.ShowToast -> {
                Toast.makeText(context, action.message, Toast.LENGTH_SHORT).show()
            }
            is MessageAction.ShowDialog -> {
                // Only positive and negative buttons are given: OK as the positive text and no
                // neutral action.
                showConfirmDialog(
                    action.message,
                    getString(R.string.btn_ok),
                    null,
                    action.positiveAction,
                    action.negativeAction,
                    null
                )
            }
        }
    }

    private fun handleViewModelAction(action: PlaybackEvent) {
        if (action is PlaybackEvent.PlaybackRateChanged) {
            // The drawable level is the rate in percent, for example 150 for 1.5x speed.
            binding.playbackControlSpeed.setImageLevel(action.playbackRate)
        }
    }

    fun handleViewAction(action: ScreenAction) {
        // Logs only the action's class name under the RadioViewAction tag.
        Timber.tag("RadioViewAction")
        Timber.d(action::class.java.simpleName)

        when (action) {
            is ScreenAction.OpenWithArgs -> {
                val owner = action.lifecycleOwner
                val args = action.args

                // Each observer is tied to the owner it is given and is removed when that owner is
                // destroyed. Every OpenWithArgs call adds a new set of observers.
                viewModel.connection.isConnected.observe(owner) {
                    viewModel.onConnectionChanged(it)
                }
                viewModel.connection.playbackState.observe(owner) {
                    viewModel.onPlaybackStateChanged(it)
                }
                viewModel.connection.nowPlaying.observe(owner) {
                    viewModel.onMetadataChanged(it)
                }
                viewModel.mediaItems.observe(owner) {
                    viewModel.onMediaItemsChanged(it, args)
                }

                val speed = AppContainer.get().radioPreferences.playbackRate

                // Republishes the saved playback rate on every open, including views created again
                // after the first.
                viewModel.navigate(PlaybackEvent.PlaybackRateChanged(speed))

                // Bus events are handled on the main thread. The subscription is held by the view
                // model's disposables, not by this fragment, so it is made once.
                if (!openedWithArgs) {
                    openedWithArgs = true
                    val subscription = EventBus.listen(DataProviderEvent::class.java)
                        .j(ho.a_2.a())
                        .g(500L, TimeUnit.MILLISECONDS)
                        .subscribe(ListenerDispatcher(viewModel, 2))
                    viewModel.disposables.add(subscription)
                }
            }
            is ScreenAction.TextAction -> {
                // The date argument must use a four-digit year, then month, then day.
                // SimpleDateFormat.parse throws ParseException for text it cannot read.
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                val date = format.parse(action.second)
                val navigator = AppContainer.get().getMyLibraryCatalog().findItem(action.first, date)
                // Stored even when the lookup returns null, so a missing issue replaces any
                // earlier navigator.
                viewModel.navigator = navigator

                // readerState is set only for an issue that has a PDF on a device that supports
                // PDF. Otherwise it keeps its earlier value.
                if (navigator != null && PdfDocument.isPDFSupported() && navigator.hasPdf()) {
                    viewModel.readerState = ExtraParams(navigator, true)
                }
            }
            is ScreenAction.TtsForceEnglishAction -> {
                viewModel.connection.sendCommand(action.command, Bundle())
            }
            // onDestroy also sends this action, so the connection is dropped when the fragment
            // itself is destroyed.
            ScreenAction.CloseAction.INSTANCE -> viewModel.connection.disconnect()
            // Continues only when handleSystemShowing is false, so the inner branch ends up
            // calling play.
            ScreenAction.DismissAction.INSTANCE -> if (!viewModel.handleSystemShowing) {
                viewModel.getPlaybackControls()?.also { controls ->
                    if (viewModel.handleSystemShowing) {
                        controls.pause()
                    } else {
                        controls.play()
                    }
                }
            }
        }
    }

    fun dispatchAction(action: PlayerAction) {
        // Logs the class name under the RadioRadioAction tag before handling the action.
        Timber.tag("RadioRadioAction")
        Timber.d(action::class.java.simpleName)

        when (action) {
            PlayerAction.NextAction.INSTANCE -> {
                // does nothing while a remote session is active
                if (RadioRegistry.INSTANCE.radio != null) {
                    return
                }
                viewModel.getPlaybackControls()?.skipToNext()
                if (!viewModel.handleSystemShowing) {
                    viewModel.getPlaybackControls()?.play()
                }
            }
            // Works as a toggle: pause while handleSystemShowing is true, play otherwise. Nothing
            // happens when there are no playback controls.
            PlayerAction.RetryAction.INSTANCE -> viewModel.getPlaybackControls()?.also { controls ->
                if (viewModel.handleSystemShowing) {
                    controls.pause()
                } else {
                    controls.play()
                }
            }
            PlayerAction.PauseAction.INSTANCE -> viewModel.getPlaybackControls()?.pause()
            // Forward and rewind move 15000 ms from the current position, with no bounds check
            // here. Rewinding at 5000 ms asks for -10000.
            PlayerAction.ForwardAction.INSTANCE -> viewModel.getPlaybackControls()?.let { it.seekTo(it.position + 15000) }
            PlayerAction.SeekStartAction.INSTANCE -> viewModel.progressUpdater?.stop()
            PlayerAction.RewindAction.INSTANCE -> viewModel.getPlaybackControls()?.let { it.seekTo(it.position - 15000) }
            PlayerAction.SeekEndAction.INSTANCE -> viewModel.progressUpdater?.start()
            PlayerAction.PreviousAction.INSTANCE -> {
                // does nothing while a remote session is active
                if (RadioRegistry.INSTANCE.radio != null) {
                    return
                }
                viewModel.getPlaybackControls()?.skipToPrevious()
                if (!viewModel.handleSystemShowing) {
                    viewModel.getPlaybackControls()?.play()
                }
            }
            PlayerAction.ChangeSpeedAction.INSTANCE -> {
                // does nothing while a remote session is active
                if (RadioRegistry.INSTANCE.radio != null) {
                    return
                }
                // cycle to the next playback rate
                val rate = when (AppContainer.get().radioPreferences.playbackRate) {
                    50 -> 100
                    150 -> 200
                    200 -> 50
                    else -> 150
                }
                // The new rate is saved before the icon and the player are updated. setSpeed takes
                // a factor, so 150 becomes 1.5f.
                AppContainer.get().radioPreferences.preferences.edit()
                    .putInt("playback_rate_v2", rate).apply()
                viewModel.navigate(PlaybackEvent.PlaybackRateChanged(rate))
                viewModel.getPlaybackControls()?.setSpeed(rate / 100f)
            }
            is PlayerAction.SeekProgressAction -> viewModel.progressUpdater?.update(action.position)
            is PlayerAction.SeekToAction -> viewModel.getPlaybackControls()?.seekTo(action.position.toLong())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before bindContent reads viewModel, because the factory comes from this
        // injection.
        RadioComponent.component.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment is destroyed, not when only its view is destroyed.
        disposable?.dispose()
        handleViewAction(ScreenAction.CloseAction.INSTANCE)
    }

    /**
     * Splits seconds into minutes and seconds and pads the seconds to two digits. 125 gives "2:05"
     * and 600 gives "10:00".
     */
    fun formatTime(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        if (seconds < 10) {
            return "$minutes:0$seconds"
        } else {
            return "$minutes:$seconds"
        }
    }

    /**
     * A retry is sent before the installer starts. If no activity can handle the intent, a dialog
     * that cannot be cancelled appears, and its only button leaves the screen.
     */
    fun installTtsData(requestCode: Int) {
        val installIntent = Intent()

        installIntent.action = android.speech.tts.TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA

        try {
            dispatchAction(
                PlayerAction.RetryAction.INSTANCE
            )
            startActivityForResult(installIntent, requestCode)
        } catch (exception: ActivityNotFoundException) {
            Timber.tag("RadioFragment")
            Timber.e(exception)

            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.error_tts_not_supported)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.btn_cancel)) { _, _ ->
                    activity?.onBackPressed()
                }
                .show()
        }
    }

    fun retryPlayback() {
        // Sends the action's command to the connection with an empty Bundle.
        handleViewAction(ScreenAction.TtsForceEnglishAction())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result chain: 10000 retries playback, 10001 starts the voice-data check as 10002, and
        // 10002 checks the result. super runs for every request code, including unknown ones.
        when (requestCode) {
            10000 -> {
                retryPlayback()
            }
            10001 -> {
                try {
                    startActivityForResult(
                        Intent(android.speech.tts.TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                        10002
                    )
                } catch (throwable: Throwable) {
                    // Failure to start the check is only logged, so the chain stops there.
                    Timber.e(throwable)
                }
            }
            10002 -> {
                // On a pass, playback is retried. Otherwise the dialog's OK restarts the install
                // with 10001 and its cancel leaves the screen.
                if (resultCode == android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    retryPlayback()
                } else {
                    showConfirmDialog(
                        getString(R.string.tts_not_installed),
                        getString(R.string.btn_ok),
                        null,
                        Runnable {
                            installTtsData(10001)
                        },
                        Runnable {
                            activity?.onBackPressed()
                        },
                        null
                    )
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    fun showConfirmDialog(
        message: String,
        positiveText: String,
        neutralText: String?, positiveAction: Runnable?, negativeAction: Runnable?,
        neutralAction: Runnable?
    ) {
        // Shows no dialog when isFinishing is true.
        if (isFinishing) return

        AlertDialog.Builder(requireActivity())
            .setTitle(null)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                dialog?.dismiss()
                // The dialog is dismissed before the caller's action runs, so an action that opens
                // another dialog does not stack it on this one.
                negativeAction?.run()
            }
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog?.dismiss()
                positiveAction?.run()
            }
            .setNeutralButton(neutralText) { _, _ ->
                neutralAction?.run()
            }
            .show()
    }

    companion object
}
