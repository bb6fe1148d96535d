package com.evsanor.pressreader.android.reading.nativeflow.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** An article's text laid out for copying; its callbacks go to the Listener that owns it. */
public class CopyArticleView extends FrameLayout {
    public static final int defaultFlags = 0;

    public interface Listener {
    }

    public final TextView textView;

    public CopyArticleView(Context context) {
        super(context);
        textView = new TextView(context);
        // Selectable text is kept in a Spannable, which select-all needs.
        textView.setTextIsSelectable(true);
        addView(textView);
    }
}
