/*
 * Connects calendar picks to the issue detail model and hands the loading of the calendar's dates
 * to the model's latest-issues repository, using the stored service and query pair.
 */
package app.issues;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.Date;

public final class CalendarDateListener implements CalendarView.Listener {

    public final IssueDetailViewModel viewModel;
    public final kotlin.Pair<Service, String> serviceQuery;

    @Override
    public final void onDateSelected(Date date) {
        this.viewModel.getResult().issueDate = new IssueDateInfo(date);
        this.viewModel.getNewspaper().issueDate = date;
        // Must run after both date writes, because the catalog lookup keys on the result's cid and
        // issueDate.date.
        this.viewModel.updateLibraryItem();
        this.viewModel.dateChanges.c(this.viewModel.getResult().issueDate);
    }

    @Override
    public final boolean loadDates() {
        return this.viewModel.latestIssues.loadAllIssues(this.serviceQuery);
    }

    public CalendarDateListener(IssueDetailViewModel issueDetailViewModel, kotlin.Pair<Service, String> hVar) {
        this.viewModel = issueDetailViewModel;
        this.serviceQuery = hVar;
    }
}
