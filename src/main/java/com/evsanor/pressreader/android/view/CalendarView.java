package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import au.com.pacificmags.digital.diabeticliving.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks an issue date. It shows the days of a month, the months of a year or a range of years;
 * the header steps back and forth and taps on a month or year go down to the finer view. When
 * issue dates are set, only days with an issue can be picked.
 */
public class CalendarView extends LinearLayout {
    public static final int defaultMode = 0;
    private static final int YEARS_SHOWN = 12;

    public enum ViewType {
        DAY, MONTH, YEAR;

        /** The finer view a tap on a cell goes down to; days stay days. */
        public ViewType getPreviousViewType() {
            return this == YEAR ? MONTH : DAY;
        }

        /** The coarser view the header goes up to; years stay years. */
        public ViewType getNextViewType() {
            return this == DAY ? MONTH : YEAR;
        }
    }

    public interface Listener {
        void onDateSelected(Date date);

        /** Whether the issue of the selected date is already downloaded. */
        default boolean isIssueDownloaded() {
            return false;
        }

        /** Asks for the issue dates to be loaded; false when nothing was started. */
        default boolean loadDates() {
            return false;
        }
    }

    /** What the calendar shows: the period in view, the picked date and the last tapped cell. */
    public static final class CalendarState {
        public Date visibleDate = new Date();
        public Date selectedDate;
        public int selectedIndex;
        public ViewType viewType = ViewType.DAY;
    }

    /** The grid pages of the calendar, switched when the view type changes. */
    public final class CalendarPage {
        public final ViewSwitcher viewSwitcher;

        CalendarPage(Context context) {
            viewSwitcher = new ViewSwitcher(context);
            viewSwitcher.addView(new TableLayout(context));
            viewSwitcher.addView(new TableLayout(context));
        }
    }

    public final CalendarState calendarState = new CalendarState();
    public final TextView headerLabel;
    public final View clampLayout;
    /** Shows the picked date when useDateLabel is set. */
    public TextView label;
    public boolean useDateLabel;
    public DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG);
    public TextView selected;
    public Listener listener;
    public View popupContent;
    public PopupWindow popupWindow;
    public String issuesId;
    private final CalendarPage page;
    private final Set<String> issueDays = new HashSet<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView previous = new ImageView(context);
        previous.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        previous.setOnClickListener(v -> shiftPeriod(calendarState.viewType, -1));
        header.addView(previous, new LayoutParams(size, size));
        headerLabel = new TextView(context);
        headerLabel.setGravity(Gravity.CENTER);
        headerLabel.setOnClickListener(v -> showViewType(calendarState.viewType.getNextViewType()));
        header.addView(headerLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView next = new ImageView(context);
        next.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        next.setRotation(180);
        next.setOnClickListener(v -> shiftPeriod(calendarState.viewType, 1));
        header.addView(next, new LayoutParams(size, size));
        clampLayout = header;
        addView(header);
        page = new CalendarPage(context);
        addView(page.viewSwitcher);
        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The dates that have an issue; an empty list leaves every day selectable. */
    public void setData(String issuesId, List<IssueDateInfo> dates, String selectedCid, boolean keepSelection) {
        this.issuesId = issuesId;
        issueDays.clear();
        for (IssueDateInfo info : dates) {
            if (info.date != null) issueDays.add(dayKey(info.date));
            if (!keepSelection && selectedCid != null && selectedCid.equals(info.cid)) calendarState.selectedDate = info.date;
        }
    }

    /** As setData, opening on the period of the last issue. */
    public void setData(Date lastIssueDate, List<IssueDateInfo> dates, String selectedCid, boolean keepSelection) {
        if (lastIssueDate != null) calendarState.visibleDate = lastIssueDate;
        setData(issuesId, dates, selectedCid, keepSelection);
    }

    /** Rebuilds the header and the grid of the current view. */
    public void refresh() {
        fillTable((TableLayout) page.viewSwitcher.getCurrentView(), calendarState.viewType);
    }

    /** Moves the visible period by step months, years or year ranges, by view type. */
    public void shiftPeriod(ViewType viewType, int step) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendarState.visibleDate);
        if (viewType == ViewType.DAY) calendar.add(Calendar.MONTH, step);
        else if (viewType == ViewType.MONTH) calendar.add(Calendar.YEAR, step);
        else calendar.add(Calendar.YEAR, step * YEARS_SHOWN);
        calendarState.visibleDate = calendar.getTime();
        refresh();
    }

    /** Shows the view type in the page not on screen, then switches to it. */
    public void selectDateTableView(TableLayout current, ViewType viewType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendarState.visibleDate);
        if (calendarState.viewType == ViewType.YEAR) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) % YEARS_SHOWN + calendarState.selectedIndex);
        } else if (calendarState.viewType == ViewType.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, calendarState.selectedIndex);
        }
        calendarState.visibleDate = calendar.getTime();
        TableLayout other = (TableLayout) page.viewSwitcher.getNextView();
        fillTable(other == current ? (TableLayout) page.viewSwitcher.getCurrentView() : other, viewType);
        page.viewSwitcher.showNext();
    }

    private void showViewType(ViewType viewType) {
        if (viewType == calendarState.viewType) return;
        fillTable((TableLayout) page.viewSwitcher.getNextView(), viewType);
        page.viewSwitcher.showNext();
    }

    /** Builds the popup's own calendar, used when the calendar opens from a header label. */
    public void createPopupContent() {
        CalendarView content = new CalendarView(getContext());
        content.listener = date -> {
            calendarState.selectedDate = date;
            if (label != null && useDateLabel) label.setText(formatter.format(date));
            if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
            if (listener != null) listener.onDateSelected(date);
        };
        content.issueDays.addAll(issueDays);
        content.calendarState.selectedDate = calendarState.selectedDate;
        content.calendarState.visibleDate = calendarState.visibleDate;
        content.refresh();
        popupContent = content;
    }

    /** Fills a grid with the cells of the view type around the visible date. */
    public void fillTable(TableLayout table, ViewType viewType) {
        calendarState.viewType = viewType;
        table.removeAllViews();
        table.setStretchAllColumns(true);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendarState.visibleDate);
        int year = calendar.get(Calendar.YEAR);
        if (viewType == ViewType.DAY) {
            headerLabel.setText(DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR));
            String[] weekdays = new DateFormatSymbols().getShortWeekdays();
            TableRow names = new TableRow(getContext());
            for (int day = 0; day < 7; day++) names.addView(cell(weekdays[(calendar.getFirstDayOfWeek() - 1 + day) % 7 + 1]));
            table.addView(names);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            TableRow row = new TableRow(getContext());
            for (int i = 0; i < offset; i++) row.addView(cell(""));
            for (int day = 1; day <= days; day++) {
                calendar.set(Calendar.DAY_OF_MONTH, day);
                row.addView(dayCell(calendar.getTime()));
                if (row.getChildCount() == 7) {
                    table.addView(row);
                    row = new TableRow(getContext());
                }
            }
            if (row.getChildCount() > 0) table.addView(row);
        } else {
            String[] months = new DateFormatSymbols().getShortMonths();
            int first = year - year % YEARS_SHOWN;
            headerLabel.setText(viewType == ViewType.MONTH ? String.valueOf(year) : first + " - " + (first + YEARS_SHOWN - 1));
            TableRow row = null;
            for (int i = 0; i < 12; i++) {
                if (i % 4 == 0) {
                    row = new TableRow(getContext());
                    table.addView(row);
                }
                TextView view = cell(viewType == ViewType.MONTH ? months[i] : String.valueOf(first + i));
                int index = i;
                view.setOnClickListener(v -> {
                    calendarState.selectedIndex = index;
                    selectDateTableView(table, viewType.getPreviousViewType());
                });
                row.addView(view);
            }
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private TextView dayCell(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        TextView view = cell(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        view.setTag(date);
        boolean enabled = issueDays.isEmpty() || issueDays.contains(dayKey(date));
        view.setEnabled(enabled);
        view.setTextAppearance(DateUtils.isToday(date.getTime()) ? R.style.CalendarTD_Current : R.style.CalendarTD_Enabled);
        if (!enabled) view.setAlpha(0.4f);
        if (calendarState.selectedDate != null && dayKey(calendarState.selectedDate).equals(dayKey(date))) {
            view.setSelected(true);
            selected = view;
        }
        if (enabled) view.setOnClickListener(v -> select(view));
        return view;
    }

    /** Marks the tapped day, shows it in the label, closes a popup and reports the date. */
    private void select(TextView day) {
        Date date = (Date) day.getTag();
        if (selected != null) {
            selected.setSelected(false);
            selected.setTextAppearance(DateUtils.isToday(((Date) selected.getTag()).getTime()) ? R.style.CalendarTD_Current : R.style.CalendarTD_Enabled);
        }
        selected = day;
        day.setSelected(true);
        day.setTextAppearance(R.style.CalendarTD_Enabled);
        calendarState.selectedDate = date;
        if (useDateLabel && label != null) label.setText(formatter.format(date));
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        if (listener != null) listener.onDateSelected(date);
    }

    private static String dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
