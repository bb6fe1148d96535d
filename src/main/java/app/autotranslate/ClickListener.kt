/*
 * Routes a view click to one of several unrelated targets according to an integer code. The code
 * decides which type the target is cast to, so a target that does not match its code throws
 * ClassCastException when clicked.
 */
package app.autotranslate

import android.view.View
import app.actions.OrderFragment
import app.flow.ui.showAlertDialog
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.FilterPopup
import com.evsanor.pressreader.android.view.VideoView
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import com.twitter.sdk.android.tweetui.internal.VideoView as TwitterVideoView

// Shared click listener; the action number picks the target type and what the click does.
class ClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * Codes 0 to 3 each expect one specific target type, and every other code falls through to the
     * VideoControlView branch.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Code 0 shows the translation disclaimer alert, using its title and body strings from
            // resources.
            0 -> (target as AutoTranslateSettingsFragment).showAlertDialog(
                (target as AutoTranslateSettingsFragment).getString(R.string.translation_disclaimer_title),
                (target as AutoTranslateSettingsFragment).getString(R.string.translation_disclaimer)
            )
            1 -> (target as OrderFragment).trySubmitOrder()
            2 -> (target as FilterPopup).setShowPopup(
                false
            )
            3 -> (target as VideoView.PreparedListener).handleClick()
            else -> {
                val videoView = (target as VideoControlView).b
                // This calls f() when d() returns true and i() otherwise; c() is then called on
                // the target in both cases.
                if ((videoView as TwitterVideoView).d()) {
                    videoView.f()
                } else {
                    videoView.i()
                }
                target.c()
            }
        }
    }
}
