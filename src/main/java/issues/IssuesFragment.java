package issues;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.view.CalendarView;

/** The calendar of a publication's issues. */
public class IssuesFragment extends Fragment {
    public CalendarView issuesView;
}
