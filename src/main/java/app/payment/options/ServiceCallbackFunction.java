/*
 * Adapts a SelectService paywall event to a one-argument Kotlin function: the argument must be a
 * non-null Service, which is handed to the event's callback before Unit is returned. A null
 * argument fails the parameter check before the callback runs.
 */
package app.payment.options;

import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;

import app.payment.PaywallEvent;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceCallbackFunction extends Lambda implements Function1 {
    public final PaywallEvent.SelectService callback;

    @Override
    public final Object invoke(final Object value) {
        final Service service = (Service)value;
        Intrinsics.checkNotNullParameter(service, "service");
        this.callback.callback.invoke(service);
        return Unit.INSTANCE;
    }

    public ServiceCallbackFunction(final PaywallEvent.SelectService callback) {
        super(1);
        this.callback = callback;
    }
}
