/*
 * Frame layout that inflates the add-comment layout into itself when constructed and adds no
 * behaviour of its own.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.pacificmags.digital.diabeticliving.R

class AddCommentViewFlow(context: Context, commentsThreadView: BaseCommentsThreadView) : FrameLayout(context, null, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.article_flow_add_comment, this)
    }
}
