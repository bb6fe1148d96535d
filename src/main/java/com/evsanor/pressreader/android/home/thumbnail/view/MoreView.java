package com.evsanor.pressreader.android.home.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

/** The "see all" cell after a row of thumbnails: a thumbnail-sized frame with the label in it. */
public class MoreView extends FrameLayout {
    public MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setId(R.id.thumbnail);
        label.setGravity(Gravity.CENTER);
        label.setText(R.string.see_all);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
