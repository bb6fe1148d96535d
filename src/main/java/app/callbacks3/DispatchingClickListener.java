package app.callbacks3;

import android.view.View;

import app.publications3.FeaturedCalendarAdapter;

/** Click listener of the calendar cell (kind 10): the adapter's click listener gets the cell. */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FeaturedCalendarAdapter.ClickListener listener = ((FeaturedCalendarAdapter) target).clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
