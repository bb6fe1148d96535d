package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of an article in text flow: its paragraphs, quotes, images and ads in reading order.
 * The text of the body and of the header views given to it can be selected; a new touch or the
 * end of a selection dialog clears the selection.
 */
public class ArticleText extends LinearLayout {
    public static final int TEXT_MODE = 0;

    /** Hears about the article text; the reading view sets it with each article. */
    public interface Listener {
    }

    private Listener listener;
    private TextView[] articleViews = new TextView[0];

    public ArticleText(Context context) {
        this(context, null);
    }

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The title, subtitle, byline and copyright shown above the body, selectable like it. */
    public void setArticleViews(TextView... views) {
        articleViews = views;
        for (TextView view : views) {
            if (view != null) view.setTextIsSelectable(true);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof TextView && !(child instanceof android.widget.EditText)) {
            ((TextView) child).setTextIsSelectable(true);
        }
    }

    /** A new touch on the article ends any selection that is showing. */
    public void onTouchDown() {
        clearSelection();
    }

    public void onDialogDismissed() {
        clearSelection();
    }

    private void clearSelection() {
        for (TextView view : articleViews) {
            if (view != null && view.hasSelection()) view.clearFocus();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && ((TextView) child).hasSelection()) child.clearFocus();
        }
    }
}
