package app.bundles2;

import com.evsanor.pressreader.android.core.Service;

import app.payment.PaywallEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The service the user picks in the service chooser of the payment screen goes back to the event's callback. */
public final class SelectServiceCallback implements Function1<Service, Unit> {
    public final PaywallEvent.SelectService event;

    public SelectServiceCallback(PaywallEvent.SelectService event) {
        this.event = event;
    }

    @Override
    public Unit invoke(Service service) {
        return event.callback.invoke(service);
    }
}
