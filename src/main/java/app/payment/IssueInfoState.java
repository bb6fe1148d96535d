/*
 * ViewModel holding the issue info and schedule, plus two flags that both start true. isComplete
 * is true only when issueInfo is set and carries both a newspaper cid and a date.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import app.core.Period;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class IssueInfoState extends ViewModel {
    public boolean isLoadingComplete = true;
    public boolean isSubscriptionValid = true;

    public NewspaperInfo issueInfo;

    public Period issueSchedule;

    public final boolean isComplete() {
        NewspaperInfo info = this.issueInfo;
        String newspaperId = info != null ? info.cid : null;
        info = this.issueInfo;
        java.util.Date issueDate = info != null ? info.date : null;
        return newspaperId != null && issueDate != null;
    }
}
