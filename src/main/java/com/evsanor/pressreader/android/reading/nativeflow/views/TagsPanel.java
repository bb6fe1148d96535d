/*
 * Rebuilds one "#"-prefixed TextView per tag on each setTags call and sends taps to the current
 * OnTagClickListener. The listener is looked up when a tag is tapped, so it can be set before or
 * after the tags. A size given to setExplicitTextSize is stored and applied both to the existing
 * tags and to those added later.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.article2.Tag;

import java.util.List;

/** An article's topic tags in a row; tapping one reports it to the listener. */
public class TagsPanel extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClicked(Tag tag);
    }

    /** Told when the section of a tag has loaded. */
    public interface Listener {
        void onSectionLoaded(Tag tag);
    }

    private OnTagClickListener listener;
    private float textSize;

    public TagsPanel(Context context) {
        this(context, null);
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Text size in pixels for the tags, instead of the theme's. */
    public void setExplicitTextSize(float size) {
        // Stored so that tags built by a later setTags also get this size.
        textSize = size;
        // The cast relies on every child being a TextView, which is all that setTags adds.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTags(List<Tag> tags) {
        // Clears the previous tags so that repeated calls replace the row instead of growing it.
        removeAllViews();
        // Converts 4 dp to pixels; at density 2 this gives 8 px on each side.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (Tag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText("#" + tag.name);
            view.setPadding(padding, 0, padding, 0);
            // A size of 0 means none was set, so the theme's size stays.
            if (textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setClickable(isClickable());
            view.setOnClickListener(v -> {
                // A null listener makes the tap do nothing.
                if (listener != null) listener.onTagClicked(tag);
            });
            addView(view);
        }
    }
}
