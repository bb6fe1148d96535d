/*
 * accept expects a Pair of issue dates and titles. If the titles are the very emptyResponse
 * instance, nothing was fetched and the earlier resource is passed on unchanged. Otherwise a new
 * success resource is built and the owner's lastUpdated for the key may be moved back. The result
 * goes first to the subject and then to the callback, and only after both does a pending load-more
 * flag trigger another getIssues.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.Resource;
import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import kotlin.jvm.functions.Function1;

/**
 * Success handler of a latest-issues load. It gets the fetched issue dates with the key's titles:
 * each date becomes an issue of its title, after the issues already loaded unless the load was
 * forced. The marker list keeps the earlier resource. A load-more asked for meanwhile runs next.
 */
public final class IssueLayout implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository owner;
    public final kotlin.Pair key;
    public final List emptyResponse;
    public final boolean forceRefresh;
    public final Function1 callback;
    public final Resource resource;
    public final dp.a_2 subject;

    public IssueLayout(LatestIssuesRepository owner, kotlin.Pair key, List emptyResponse, boolean forceRefresh, Function1 callback, Resource resource, dp.a_2 subject) {
        this.owner = owner;
        this.key = key;
        this.emptyResponse = emptyResponse;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.resource = resource;
        this.subject = subject;
    }

    @Override
    public void accept(Object value) {
        kotlin.Pair pair = (kotlin.Pair) value;
        List dates = (List) pair.getFirst();
        List newspapers = (List) pair.getSecond();
        Resource result = resource;
        // This is an identity check, not equals: only the marker instance keeps the old resource.
        // An ordinary empty list still builds a new success resource, which is empty when the load
        // was forced.
        if (newspapers != emptyResponse) {
            List<Publication> issues = new ArrayList<>();
            if (!forceRefresh && resource != null && resource.getData() != null) issues.addAll((List) resource.getData());
            // Without dates, the titles are taken as the issues as they are, and lastUpdated is
            // left alone.
            if (dates == null) {
                issues.addAll(newspapers);
            } else {
                Date oldest = null;
                for (Object item : dates) {
                    IssueDateInfo info = (IssueDateInfo) item;
                    for (Object newspaper : newspapers) {
                        Publication title = (Publication) newspaper;
                        // A date without a cid takes the first title. Otherwise the first title
                        // with the same cid is cloned and given the date, and a date whose cid
                        // matches no title adds nothing.
                        if (info.cid == null || info.cid.equals(title.cid)) {
                            Publication issue = (Publication) title.clone();
                            issue.issueDate = info.date;
                            issues.add(issue);
                            break;
                        }
                    }
                    // Tracks the earliest date, whether or not it matched a title; dates for day 5
                    // and day 3 store day 3 as the key's lastUpdated.
                    if (info.date != null && (oldest == null || info.date.before(oldest))) oldest = info.date;
                }
                if (oldest != null) owner.lastUpdated.put(key, oldest);
            }
            result = Resource.toSuccess(resource, issues, false, 2, null);
        }
        subject.c(result);
        callback.invoke(result);
        // remove both reads and clears the flag, so a pending load-more runs once, after the
        // subject and the callback have seen this result.
        if (Boolean.TRUE.equals(owner.loadMoreFlags.remove(key))) owner.getIssues(key, callback);
    }
}
