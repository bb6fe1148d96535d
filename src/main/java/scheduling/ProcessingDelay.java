package scheduling;

import app.bus.EventBus;
import app.core.locator.AppContainer;
import app.events.IssueEvent;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

/**
 * The issue events an opening waits on while its downloaded issue is being processed: those posted
 * as issues change, and one for each issue of my library as it stands, so an issue already
 * processed is not waited for.
 */
public final class ProcessingDelay {
    public static go.i_2<IssueEvent> start() {
        return new go.i_2<IssueEvent>() {
            @Override
            protected void subscribeActual(Subscriber<? super IssueEvent> subscriber) {
                EventBus.instance.listen(IssueEvent.class)
                        .mergeWith(Flowable.fromIterable(AppContainer.get().library().getItems()).map(IssueEvent::new))
                        .subscribe(subscriber);
            }
        };
    }
}
