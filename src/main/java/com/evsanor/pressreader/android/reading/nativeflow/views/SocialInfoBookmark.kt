/*
 * Inflates the bookmark social-info layout into itself and exposes its avatar, username, text and
 * more views as fields for callers to fill in.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import au.com.pacificmags.digital.diabeticliving.R

import com.comscore.R as ComscoreR
import com.evsanor.pressreader.android.view.AvatarView

class SocialInfoBookmark(context: Context) : LinearLayout(context) {
    val txtUsername: TextView
    val txtText: TextView
    val txtMore: TextView
    val imgAvatar: AvatarView

    override fun onDetachedFromWindow() {
        // Releases the avatar when the row leaves the window, before the superclass detach runs.
        imgAvatar.release()

        super.onDetachedFromWindow()
    }

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.article_socialinfo_bookmark, this)
        imgAvatar = v.findViewById(R.id.avatar)
        txtUsername = v.findViewById(R.id.username)
        v.findViewById<TextView>(R.id.post_date)
        txtText = v.findViewById(ComscoreR.id.text)
        txtMore = v.findViewById(R.id.text_more)
    }
}
