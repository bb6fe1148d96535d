package app.remote;

import java.util.Date;

import account.IssueFetcher;
import account.IssuesMapper;
import app.core.locator.AppContainer;
import app.issue.IssueAccessStatus;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import request.DqResponse;

/**
 * Function (kind 1: the answer to an emulated get-issues order, read by the fetcher's mapper for
 * the current service, to the issue's access status). Result 0 opens the issue; otherwise it is
 * to be paid, with the products and the price the answer offers.
 */
public final class MappingFunction implements io.reactivex.functions.Function<DqResponse, IssueAccessStatus> {
    public final Object target;
    public final int kind;

    public MappingFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public IssueAccessStatus apply(DqResponse response) throws Exception {
        GetIssuesResponse issues = new IssuesMapper((IssueFetcher) target, new Date(), AppContainer.getInstance().serviceManager().currentService(), false).apply(response);
        boolean granted = "0".equals(issues.properties.get("result"));
        String price = issues.properties.get("price-formatted");
        return new IssueAccessStatus(granted, !granted, issues.iapProducts, 0, false, price != null ? price : "");
    }
}
