/*
 * Rebuilds a horizontally scrolling row of borderless buttons from the hub filter items on each
 * bind. Each button shows its filter's title and selected flag. A tap calls whatever listener is
 * current, passing the filter and the tapped button.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.publications.model.HubItem;

import filters.FilterItem;

import java.util.List;

/** The store's filter bar: one button per filter, the selected one marked; a tap reports the filter. */
public class FilterButtonsView extends HorizontalScrollView {

    public interface Listener {
        void onFilterClicked(FilterItem filter, View itemView);
    }

    private Listener listener;
    private final LinearLayout buttons;

    public FilterButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        buttons = new LinearLayout(context);
        addView(buttons);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(List<HubItem.Filter> filters) {
        // Old buttons are cleared first, so repeated binds replace the row instead of appending to
        // it. An empty list leaves the row empty.
        buttons.removeAllViews();
        for (HubItem.Filter item : filters) {
            // Every item's filter must be a FilterItem, because any other type throws
            // ClassCastException at this cast.
            FilterItem filter = (FilterItem) item.filter;
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setText(filter.title);
            button.setSelected(filter.selected);
            button.setOnClickListener(view -> {
                // The listener is read at tap time, not at bind time, so a setListener after bind
                // still takes effect. With no listener set, the tap is ignored.
                if (listener != null) {
                    listener.onFilterClicked(filter, view);
                }
            });
            buttons.addView(button);
        }
    }
}
