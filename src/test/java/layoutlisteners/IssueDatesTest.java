/*
 * Checks two views of a title's issue dates against the stub catalog. The first test opens dl01's
 * details, waits until the calendar is bound to that title, and pages backwards month by month. It
 * collects every enabled day cell into a sorted set. The second test starts Main with an order
 * link that gives no date and checks that the issue date shown matches the title's latest issue,
 * formatted as the screen formats it.
 */
package layoutlisteners;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issues of a title: the calendar of a title's details screen, paged back month by month, offers the days of the title's issues from get-issue-dates. */
@RunWith(RobolectricTestRunner.class)
public class IssueDatesTest {

    @Test
    public void theCalendarOffersTheTitlesIssueDates() throws Exception {
        try (MainRun run = new MainRun()) {
            run.openCatalog();
            // Opens dl01's order screen, whose calendar is checked below.
            run.openOrder("dl01");

            CalendarView calendar = null;
            // Waits until the calendar exists and its issuesId names dl01, polling at most 100
            // times 100 ms apart.
            for (int i = 0; i < 100 && (calendar == null || !"dl01".equals(calendar.issuesId)); i++) {
                Thread.sleep(100);
                MainRun.idle();
                calendar = run.main.findViewById(R.id.calendar_view);
            }
            assertEquals("dl01", calendar.issuesId);
            // the user pages back with the header's first arrow, down to January 2024
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // A TreeSet keeps the days sorted and counts a day that appears on two pages only
            // once, so the final string is stable.
            TreeSet<String> offered = new TreeSet<>();
            View previous = ((ViewGroup) calendar.clampLayout).getChildAt(0);
            // Stops once the visible month falls in 2023, or after 60 pages. For example, if May
            // 2024 is shown first, the pages for May through January are read. The tap after
            // January shows December 2023, and the loop ends before reading it.
            for (int month = 0; month < 60 && !day.format(calendar.calendarState.visibleDate).startsWith("2023"); month++) {
                // The ViewSwitcher's current view is the grid for the month now shown.
                TableLayout grid = (TableLayout) ((android.widget.ViewSwitcher) calendar.getChildAt(1)).getCurrentView();
                for (int r = 0; r < grid.getChildCount(); r++)
                    for (int c = 0; c < ((TableRow) grid.getChildAt(r)).getChildCount(); c++) {
                        View d = ((TableRow) grid.getChildAt(r)).getChildAt(c);
                        // Only cells tagged with a Date and enabled count as offered, so disabled
                        // days and untagged cells are skipped.
                        if (d.getTag() instanceof Date && d.isEnabled()) offered.add(day.format((Date) d.getTag()));
                    }
                MainRun.tap(previous);
            }
            // dl01's two issues in stubs/server/data/catalog.json
            assertEquals("[2024-04-01, 2024-05-01]", offered.toString());
        }
    }

    /** An order link without a date opens the title's order screen on its latest issue. */
    @Test
    public void anOrderLinkWithoutADateShowsTheLatestIssue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The class is set straight to Main rather than resolved through the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.scheme) + "://order?cid=dl01"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setClass(app, Main.class);
        try (MainRun run = new MainRun(link)) {
            // The order screen binds the download service, so the service is registered before
            // consent lets that screen open.
            run.bindDownloadService();
            run.acceptConsent();
            TextView date = null;
            // Polls until the issue date field has text, at most 100 times 100 ms apart.
            for (int i = 0; i < 100 && (date == null || date.getText().length() == 0); i++) {
                Thread.sleep(100);
                MainRun.idle();
                date = run.main.findViewById(R.id.issue_date);
            }
            // dl01's latest issue in stubs/server/data/catalog.json
            Date latest = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-01");
            // The expected text is the default locale's short weekday, a comma, and the app's
            // medium date format. In a US English locale that gives "Wed, May 1, 2024".
            assertEquals(new SimpleDateFormat("EEE", Locale.getDefault()).format(latest) + ", "
                    + android.text.format.DateFormat.getMediumDateFormat(app).format(latest), date.getText().toString());
        }
    }
}
