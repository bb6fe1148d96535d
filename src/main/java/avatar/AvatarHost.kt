package avatar

import android.widget.ImageView

/** A screen that shows the user's avatar. */
interface AvatarHost {
    val avatarView: ImageView
}
