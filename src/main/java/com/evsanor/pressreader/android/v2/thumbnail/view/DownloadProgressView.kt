/*
 * Small frame showing a download's progress bar and state icon, driven by a DownloadStateTracker's
 * state stream. bind swaps in a tracker and drops the previous subscription. The subscription
 * exists only while the view is attached to a window: bind or onAttachedToWindow starts it, and
 * onDetachedFromWindow clears it. Updates are delivered on the main thread.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback
import config.Config
import io.a_2 as DisposableBag
import listeners.RowClickListener
import app.download.ui.DownloadStateTracker
import schedulers.SchedulerProvider

class DownloadProgressView : FrameLayout {
    /**
     * Icon dimensions in pixels are 24 dp, then 24 dp plus 16 dp, then 24 dp plus 24 dp. At
     * density 2 these are 48, 80 and 96.
     */
    companion object {
        @JvmField
        val iconSize: Int = (24f * Config.density).toInt()
        @JvmField
        val iconPaddedSize: Int = iconSize + (16 * Config.density).toInt()
        @JvmField
        val iconWithPadding: Int = iconSize + (24f * Config.density).toInt()
    }

    private val progressBar: ProgressBar
    private val stateIcon: ImageView
    var model: DownloadStateTracker? = null
    val disposables = DisposableBag()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)
        progressBar = findViewById(R.id.item_download_progress)
        stateIcon = findViewById(R.id.item_state)
    }

    fun bind(model: DownloadStateTracker) {
        // Clearing the model and disposables first stops the old tracker's updates before the new
        // tracker is stored.
        this.model = null
        disposables.clear()
        this.model = model
        stateIcon.setOnClickListener(RowClickListener(this, 0))
        // A detached view waits for onAttachedToWindow to subscribe.
        if (ViewCompat.isAttachedToWindow(this)) observeProgress()
    }

    /**
     * Holds a color resource id, not a resolved color value.
     */
    var buttonColor = R.color.colorTextSecondary

    fun observeProgress() {
        model?.also { model ->
            disposables.add(
                model.stateSubject
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(DispatchingCallback(this, 10))
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeProgress()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
    }
}
