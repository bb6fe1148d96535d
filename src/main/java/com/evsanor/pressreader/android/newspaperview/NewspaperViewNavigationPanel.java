package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.bus.EventBus;
import app.tools.ScrollTask;
import au.com.pacificmags.digital.diabeticliving.R;

/**
 * The reader's navigation panel: back, page view, text view, listen (radio) and more buttons, and
 * the font tools. A chosen place or tool goes to the reader as a ScrollTask on the event bus.
 */
public class NewspaperViewNavigationPanel extends LinearLayout {
    public static final int DEFAULT_FLAGS = 0;

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wire(R.id.back, new NavigationBackOrMoreListener(this, 0));
        wire(R.id.tools_more, new NavigationBackOrMoreListener(this, 1));
        wire(R.id.pageView, new NavigationPageViewListener(this, 1));
        wire(R.id.text_view, new NavigationModeListener(this, 1));
        wire(R.id.iv_tools_listen, new NavigationModeListener(this, 0));
    }

    private void wire(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(listener);
    }

    public void showLocation(ScrollTask.PageLocation location) {
        EventBus.instance.post(new ScrollTask(location, this));
    }

    /** The page tools show in the page view and hide in the text view. */
    public void setToolsVisible(boolean visible) {
        View tools = findViewById(R.id.icon_tools);
        if (tools != null) tools.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
