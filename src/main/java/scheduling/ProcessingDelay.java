package scheduling;

import app.bus.EventBus;
import app.events.IssueEvent;

/** The issue events an opening waits on while its downloaded issue is being processed. */
public final class ProcessingDelay {
    public static go.i_2<IssueEvent> start() {
        return EventBus.instance.listen(IssueEvent.class);
    }
}
