/*
 * Fetches issue dates for several publications in one get-multiple-issue-dates request. The
 * parameters list all cids joined by commas, then, only when paging is on, an optional end date
 * and the page size, and always a skip count. Listeners on the date element collect the results,
 * which are returned sorted by IssueDateComparator.BY_DATE.
 */
package app.catalog;

import android.sax.Element;
import android.text.TextUtils;

import app.api.IssueDateComparator;
import app.api.TextFields;
import app.auth.HolderTextListener;
import app.core.Ref;
import app.parsing.DateStartListener;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import tp.Intrinsics;

public final class MultipleIssueDatesLoader implements Callable {
    public final List cids;
    public final kotlin.jvm.internal.Ref.ObjectRef endDate;
    public final boolean limited;
    public final LatestIssuesRepository owner;
    /**
     * Number of results to skip; it is sent on every request, even without paging.
     */
    public final int skip;
    public final kotlin.Pair key;

    public MultipleIssueDatesLoader(List cids, kotlin.jvm.internal.Ref.ObjectRef endDate, boolean limited, LatestIssuesRepository owner, int skip, kotlin.Pair key) {
        this.cids = cids;
        this.endDate = endDate;
        this.limited = limited;
        this.owner = owner;
        this.skip = skip;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        List cids = this.cids;
        kotlin.jvm.internal.Ref.ObjectRef endDate = this.endDate;
        boolean limited = this.limited;
        LatestIssuesRepository repository = this.owner;
        int skip = this.skip;
        kotlin.Pair key = this.key;
        Intrinsics.f(cids, "$cids");
        Intrinsics.f(endDate, "$endDate");
        Intrinsics.f(repository, "this$0");
        Intrinsics.f(key, "$key");
        Date date = (Date) endDate.element;
        // When limited is false, pageSize is 0, so both the end date and the page size are left
        // out, unlike in IssueDatesLoader, which sends the end date regardless.
        int pageSize = limited ? repository.pageSize : 0;
        Service service = (Service) key.getFirst();
        // cids are joined with commas, so a, b and c become a,b,c; an empty list gives empty CIDs
        // content.
        String params = android.support.v4.media.b_2.a("<CIDs>").append(TextUtils.join(",", cids)).append("</CIDs>").toString();
        if (pageSize > 0) {
            if (date != null) {
                params = android.support.v4.media.b_2.b(params, "<end-date>")
                        .append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)).append("</end-date>")
                        .toString();
            }
            params = params + "<page-size>" + pageSize + "</page-size>";
        }
        // For example, with skip 20 the parameters end in <skip>20</skip>.
        String requestParams = params + "<skip>" + skip + "</skip>";
        ArrayList dates = new ArrayList();
        Ref ref = new Ref<>();
        TextFields request = new TextFields("get-multiple-issue-dates", false);
        request.params = requestParams;
        Element child = request.rootElement.getChild("date");
        child.setStartElementListener(new DateStartListener(ref, dates, 1));
        child.setEndTextElementListener(new HolderTextListener(ref, 7));
        request.execute(service, null);
        // Unlike IssueDatesLoader, the results are not cut by end date after sorting.
        Collections.sort(dates, IssueDateComparator.BY_DATE);
        return dates;
    }
}
