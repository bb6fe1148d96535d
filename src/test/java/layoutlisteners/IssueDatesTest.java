package layoutlisteners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubAdapter;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.pressreader.android.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues of a title: the calendar of a title's details screen, paged back month by month, offers the days of the title's issues from get-issue-dates. */
@RunWith(RobolectricTestRunner.class)
public class IssueDatesTest {

    @Test
    public void theCalendarOffersTheTitlesIssueDates() throws Exception {
        try (MainRun run = new MainRun()) {
            run.openCatalog();
            View cell = null;
            for (int i = 0; i < 150 && cell == null; i++) {
                Thread.sleep(100);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.publications_sections);
                for (int r = 0; list != null && r < list.getChildCount(); r++)
                    if (list.getChildAt(r) instanceof RecyclerView && ((RecyclerView) list.getChildAt(r)).getChildAt(0) instanceof ThumbnailView) {
                        RecyclerView row = (RecyclerView) list.getChildAt(r);
                        for (int c = 0; c < row.getChildCount(); c++)
                            if (((HubItemView.Publication) ((HubAdapter) row.getAdapter()).getCurrentList().get(row.getChildAdapterPosition(row.getChildAt(c)))).firstItem().newspaper.cid.equals("dl01"))
                                cell = row.getChildAt(c);
                    }
            }
            assertNotNull("no cell of dl01 in the catalog", cell);
            cell.performClick();
            MainRun.idle();

            CalendarView calendar = null;
            for (int i = 0; i < 100 && (calendar == null || !"dl01".equals(calendar.issuesId)); i++) {
                Thread.sleep(100);
                MainRun.idle();
                calendar = run.main.findViewById(R.id.calendar_view);
            }
            assertEquals("dl01", calendar.issuesId);
            // the user pages back with the header's first arrow, down to January 2024
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            TreeSet<String> offered = new TreeSet<>();
            View previous = ((ViewGroup) calendar.clampLayout).getChildAt(0);
            for (int month = 0; month < 60 && !day.format(calendar.calendarState.visibleDate).startsWith("2023"); month++) {
                TableLayout grid = (TableLayout) ((android.widget.ViewSwitcher) calendar.getChildAt(1)).getCurrentView();
                for (int r = 0; r < grid.getChildCount(); r++)
                    for (int c = 0; c < ((TableRow) grid.getChildAt(r)).getChildCount(); c++) {
                        View d = ((TableRow) grid.getChildAt(r)).getChildAt(c);
                        if (d.getTag() instanceof Date && d.isEnabled()) offered.add(day.format((Date) d.getTag()));
                    }
                previous.performClick();
            }
            // dl01's two issues in stubs/server/data/catalog.json
            assertEquals("[2024-04-01, 2024-05-01]", offered.toString());
        }
    }
}
