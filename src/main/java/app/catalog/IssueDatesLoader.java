/*
 * Fetches the issue dates for one publication from a service with a get-issue-dates request. The
 * parameters carry the first cid, an optional end date, a simple format element and, when
 * includeLimit is set, the repository's page size as a limit. Listeners on the date element fill a
 * list, which is sorted by issue date and, when an end date is given, cut to dates on or before
 * it.
 */
package app.catalog;

import kotlin.collections.CollectionsKt;
import android.sax.Element;

import app.api.TextFields;
import app.auth.FlagAndDateListener;
import app.core.Ref;
import app.parsing.DateStartListener;
import app.subscribers.SortComparator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import tp.Intrinsics;

public final class IssueDatesLoader implements Callable {
    public final List cids;
    /**
     * Only the first component, the Service to query, is read here.
     */
    public final kotlin.Pair key;
    public final boolean includeLimit;
    public final LatestIssuesRepository owner;
    /**
     * Read when call runs, so a value set on the ref after construction still applies.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef endDate;

    public IssueDatesLoader(List cids, kotlin.Pair key, boolean includeLimit, LatestIssuesRepository owner, kotlin.jvm.internal.Ref.ObjectRef endDate) {
        this.cids = cids;
        this.key = key;
        this.includeLimit = includeLimit;
        this.owner = owner;
        this.endDate = endDate;
    }

    @Override
    public final Object call() throws Exception {
        List cids = this.cids;
        kotlin.Pair key = this.key;
        boolean includeLimit = this.includeLimit;
        LatestIssuesRepository repository = this.owner;
        kotlin.jvm.internal.Ref.ObjectRef endDate = this.endDate;
        Intrinsics.f(cids, "$cids");
        Intrinsics.f(key, "$key");
        Intrinsics.f(repository, "this$0");
        Intrinsics.f(endDate, "$endDate");
        // Only the first cid is used; an empty list makes CollectionsKt.first throw
        // NoSuchElementException.
        String cid = (String) CollectionsKt.first(cids);
        Service service = (Service) key.getFirst();
        // A limit of zero leaves the limit element out of the parameters.
        int limit = includeLimit ? repository.pageSize : 0;
        Date date = (Date) endDate.element;
        String cidParams = android.support.v4.media.c_2.e("<CID>", cid, "</CID>");
        // The end date is written as yyyy-MM-dd with Locale.US, so the text does not change with
        // the device locale.
        String params = kotlin.jvm.internal.Intrinsics.stringPlus(date != null
                ? android.support.v4.media.b_2.b(cidParams, "<end-date>")
                .append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)).append("</end-date>").toString() : cidParams,
                "<format>simple</format>");
        if (limit > 0) {
            params = params + "<limit>" + limit + "</limit>";
        }
        ArrayList dates = new ArrayList();
        Ref ref = new Ref<>();
        TextFields request = new TextFields("get-issue-dates", false);
        request.params = params;
        Element child = request.rootElement.getChild("date");
        child.setStartElementListener(new DateStartListener(ref, dates, 2));
        child.setEndTextElementListener(new FlagAndDateListener(ref, 7));
        // Sorting follows right after execute, so the code relies on the listeners having filled
        // dates by the time it returns.
        request.execute(service, null);
        Collections.sort(dates, SortComparator.BY_ISSUE_DATE);
        // The test is !after, so an issue dated exactly at the end date is kept.
        if (date != null) {
            ArrayList filtered = new ArrayList();
            for (Object item : dates) {
                if (!((IssueDateInfo) item).date.after(date)) {
                    filtered.add(item);
                }
            }
            dates = filtered;
        }
        return dates;
    }
}
