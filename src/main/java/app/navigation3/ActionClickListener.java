/*
 * Click handler whose mode, fixed at construction, picks the action: mode 0 posts an
 * IdleTimeoutActivity.Placeholder to EventBus.mainThreadExecutor, and every other mode only reads
 * CalendarView.defaultMode into a local and returns.
 */
package app.navigation3;

import android.view.View;

import com.evsanor.pressreader.android.view.CalendarView;

import app.bus.EventBus;

import app.callbacks3.IdleTimeoutActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * One shared instance per mode: calendarClick (mode 1) takes the default branch, and
     * eventClick (mode 0) is the listener NavBarBuilder attaches to its exit tab.
     */
    public static final ActionClickListener calendarClick = new app.navigation3.ActionClickListener(1);
    public static final ActionClickListener eventClick = new app.navigation3.ActionClickListener(0);
    // Selects which click action this listener performs
    public final int mode;

    public ActionClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EventBus.mainThreadExecutor.post(new IdleTimeoutActivity.Placeholder());
                return;
            default:
                {
                    int calendarMode = CalendarView.defaultMode;
                    return;
                }
        }
    }
}
