/*
 * load() requests an issue's info from IssueRequests on the io scheduler and sends the reply to a
 * ResultConsumer built with this presenter and the issue id; the observer is then kept in
 * disposables.
 */
package app.pages;

import com.evsanor.pressreader.android.core.Service;

import app.account.ResultConsumer;
import app.api.IssueRequests;
import app.core.PageImageUrlResolver;
import app.pages.view.PagesHolder;
import io.reactivex.schedulers.Schedulers;

/** Loads an issue's info off the main thread and hands its page thumbnails to the holder. */
public final class PagesPresenter {
    public final PagesHolder pagesHolder;
    public final PageImageUrlResolver imageUrlResolver = new PageImageUrlResolver();
    public final io.a_2 disposables = new io.a_2();

    public PagesPresenter(PagesHolder pagesHolder) {
        this.pagesHolder = pagesHolder;
    }

    public void load(Service service, String issueId) {
        disposables.d();
        no.g_2<com.google.gson.JsonElement> observer = new no.g_2<>(new ResultConsumer(this, issueId, -1), lo.a_2.e);
        // Only the subscription moves to the io scheduler; nothing here chooses the thread the
        // consumer runs on.
        IssueRequests.getIssueInfo(service, issueId).subscribeOn(Schedulers.io()).subscribe(observer);
        disposables.b(observer);
    }
}
