/*
 * Click handler for one cell of a calendar table. It records the cell's index in the calendar
 * view's shared state, then asks the calendar to show the table again at the view type before the
 * current one.
 */
package app.ui;

import android.view.View;
import android.widget.TableLayout;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarTableClickListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public final int selectedIndex;
    public final TableLayout table;
    public final CalendarView.ViewType viewType;

    public CalendarTableClickListener(CalendarView calendarView, int i, TableLayout tableLayout, CalendarView.ViewType viewType2) {
        this.calendarView = calendarView;
        this.selectedIndex = i;
        this.table = tableLayout;
        this.viewType = viewType2;
    }

    @Override
    public final void onClick(View view) {
        // Written first, so the new selection is already in calendarState when selectDateTableView
        // is called.
        this.calendarView.calendarState.selectedIndex = this.selectedIndex;
        this.calendarView.selectDateTableView(this.table, this.viewType.getPreviousViewType());
    }
}
