/*
 * Routes a click to one of three behaviours chosen by kind. 0 selects a date cell in a
 * CalendarView, and 1 toggles a VideoView between full-screen and normal with an animation. Any
 * other value expects a b_2 target. target is cast without a check, so kind must match the object
 * passed in.
 */
package app.ui

import android.animation.ValueAnimator
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.BaseVideoView
import config.Config
import com.evsanor.pressreader.android.view.CalendarView
import com.evsanor.pressreader.android.view.VideoView
import com.twitter.sdk.android.tweetui.b_2
import java.util.Date

class ViewClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as CalendarView
                val link = view as TextView

                target.apply {
                    // The previous selection is cleared and restyled, taking the current-day style
                    // if its date is today, so only one cell shows as selected.
                    selected?.let {
                        it.isSelected = false

                        // Each cell's tag must hold a Date; this cast and the later ones throw
                        // otherwise.
                        if (DateUtils.isToday((it.tag as Date).time)) {
                            it.setTextAppearance(R.style.CalendarTD_Current)
                        } else {
                            it.setTextAppearance(R.style.CalendarTD_Enabled)
                        }
                    }
                    // Assign the currently selected date
                    selected = link

                    // Theme the currently selected date
                    link.isSelected = true
                    // A today cell also gets the Enabled style while selected; it gets the Current
                    // style back only when deselected above.
                    link.setTextAppearance(R.style.CalendarTD_Enabled)

                    if (useDateLabel) {
                        //
                        // Update the label
                        //
                        label?.text = formatter.format(link.tag as Date)
                    }

                    //
                    // Close the calendar popup (if present)
                    //
                    popupWindow?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }

                    //
                    // Fire the callback
                    //
                    listener?.onDateSelected(link.tag as Date)
                }
            }
            1 -> (target as VideoView).let {
                // When full-screen is forced, a click never leaves full-screen; it only fires the
                // cancel listener, and only if canCancel is set.
                if (it.mForceFullScreen) {

                    if (it.canCancel) {
                        (it.mOnCancelListener as BaseVideoView.CancelListener).onCancel()
                    }
                } else {
                    // The layout params must be MarginLayoutParams or this cast throws; they are
                    // handed to the frame listener.
                    val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                    // Runs from 0 to 1 over 350 ms, speeding up, with no repeats.
                    val anim = ValueAnimator.ofFloat(0f, 1f)
                    anim.setDuration(350)
                    anim.setInterpolator(AccelerateInterpolator())
                    anim.repeatCount = 0
                    val point = Config.getScreenSize(it.context)
                    // Only on entering full-screen, while mFullScreen is still false, is the video
                    // made opaque.
                    if (!it.mFullScreen) {
                        it.videoView.alpha = 1f
                        // Throws while the lateinit mViewParams is unset
                        val viewParams = it.mViewParams
                    }
                    anim.addUpdateListener(FullScreenAnimatorListener(anim, lp, it, point))
                    val fullScreenButton = it.fullScreenButton
                    fullScreenButton.setImageResource(2131230827)
                    anim.start()

                    // For audio, the video surface is hidden again after the animation starts.
                    if (it.isAudio) {
                        it.videoView.alpha = 0f
                    }
                    // The flag flips once per click, so the next click runs the opposite
                    // transition.
                    it.mFullScreen = !it.mFullScreen
                }
            }
            else -> (target as b_2).a.run {
                if (d()) f() else i()
            }
        }
    }
}
