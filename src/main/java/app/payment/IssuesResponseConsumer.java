/*
 * Rx consumer with two behaviours chosen by the constructor id. Id 0 reacts to an issues response
 * event by marking the view model as loading. It then either fetches issues for the stored
 * response's issue cid, date, paid-only flag and service, registering the observer with the view
 * model's disposables, or falls back to loadIssueData(false) when there is no cid. Any other id
 * treats the value as a Throwable and publishes it as an error result on the payment state.
 */
package app.payment;

import account.IssueFetcher;
import app.core.ErrorResult;
import events.IssuesResponseEvent;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

public final class IssuesResponseConsumer implements io.reactivex.functions.Consumer {

    /**
     * Selects the branch in accept: 0 handles responses, and every other value handles errors.
     */
    public final int i;

    public final PaymentViewModel viewModel;

    public IssuesResponseConsumer(PaymentViewModel paymentViewModel, int i2) {
        this.i = i2;
        this.viewModel = paymentViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.i) {
            case 0:
                PaymentViewModel this$0 = this.viewModel;
                IssuesResponseEvent response = (IssuesResponseEvent) obj;

                tp.i_2.f(this$0, "this$0");
                this$0.isLoading.setValue(Boolean.TRUE);
                // Without an issue cid there is nothing to fetch, so the else branch loads issue
                // data with the flag off instead.
                if (this$0.getIssuesResponse().getIssueCid() != null) {
                    io.a_2 disposableBag = this$0.disposables;
                    IssueFetcher issueFetcher = this$0.issueRepository;
                    String cid = this$0.getIssuesResponse().getIssueCid();
                    tp.i_2.e(cid, "getIssuesResponse.issueCid");
                    Date issueDate = this$0.getIssuesResponse().getIssueDate();
                    tp.i_2.e(issueDate, "getIssuesResponse.issueDate");
                    boolean onlyReturnPaidItems = this$0.getIssuesResponse().onlyReturnPaidItems;
                    Service service = this$0.getIssuesResponse().service;
                    tp.i_2.e(service, "getIssuesResponse.service");

                    go.u_2 mastheadSingle = issueFetcher.fetchIssues(cid, issueDate, onlyReturnPaidItems, service).D(cp.a_2.c).u(ho.a_2.a());
                    com.braze.AppCallbacks callback = new com.braze.AppCallbacks(this$0, 15);

                    no.g_2 observer = new no.g_2<>(callback, lo.a_2.e);
                    mastheadSingle.d(observer);
                    disposableBag.b(observer);


                } else {
                    this$0.loadIssueData(false);
                }

                return;
            default:
                PaymentViewModel this$02 = this.viewModel;
                Throwable error = (Throwable) obj;
                tp.i_2.f(this$02, "this$0");

                this$02.paymentState.setValue(new ErrorResult(error));

                return;
        }
    }
}
