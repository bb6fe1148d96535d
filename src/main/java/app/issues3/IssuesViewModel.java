/*
 * Loads the issue dates of one publication for the current service. The constructor takes the
 * service from AppContainer and starts a first load. It also subscribes to ServiceEventX events on
 * the bus and passes them to an EventRelay bound to this object. Each load asks the repository for
 * the subject keyed by the service and publication id, maps it with ResponseMapper.ISSUE_DATES and
 * hands the results to a CallbackDispatcher bound to this object.
 */
package app.issues3;

import app.catalog.LatestIssuesRepository;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.model.newspaper.ResponseMapper;
import app.payment.options.EventRelay;

import app.bus.EventBus;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import app.events.ServiceEventX;

import kotlin.Pair;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import so.w_2;

import tp.i_2;

public final class IssuesViewModel {
    public Service service;
    public final io.a_2 loadSubscriptions;
    public final io.a_2 issueSubscriptions;
    public Date lastIssueDate;
    public dp.a_2<Resource<List<IssueDateInfo>>> issuesResult;

    public final String publicationId;
    public final LatestIssuesRepository repository;

    public IssuesViewModel(String publicationId, LatestIssuesRepository repository) {
        i_2.f(repository, "repository");
        this.publicationId = publicationId;
        this.repository = repository;
        this.loadSubscriptions = new io.a_2();
        this.issueSubscriptions = new io.a_2();
        // This reads the current service once, when the object is built, and the value may be
        // null.
        this.service = AppContainer.get().getServiceManager().getCurrentService();
        this.issuesResult = new dp.a_2<>();

        // This call runs only after every field above is set, because loadIssues reads service,
        // repository, publicationId and issueSubscriptions.
        loadIssues();
        Disposable subscription = EventBus.MainThreadExecutor.listen(ServiceEventX.class).j(ho.a_2.a()).k(
                        new EventRelay(this, 2));
        // The event subscription is kept apart from the load subscriptions, in loadSubscriptions.
        loadSubscriptions.b(subscription);
    }

    public final void loadIssues() {
        Service service = this.service;
        // With no current service, nothing is requested and issueSubscriptions stays unchanged.
        if (service == null) {
            return;
        }
        // The subject is looked up by the pair of service and publicationId, so a different
        // service gives a different key.
        Disposable subscription =
                new w_2<>(repository.getSubject(new Pair<>(service, publicationId)), ResponseMapper.ISSUE_DATES)
                .o(new CallbackDispatcher(this, 26));
        // Each call adds one more subscription, and earlier ones remain in issueSubscriptions.
        issueSubscriptions.b(subscription);
    }

}
