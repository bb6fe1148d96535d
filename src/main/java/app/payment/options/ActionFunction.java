/*
 * Wraps a ShowNetworkError paywall event as a no-argument Kotlin function: invoking it runs the
 * event's own callback, then returns Unit.
 */
package app.payment.options;

import kotlin.Unit;

import app.payment.PaywallEvent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActionFunction extends Lambda implements Function0 {
    public final PaywallEvent.ShowNetworkError action;

    @Override
    public final Object invoke() {
        this.action.callback.invoke();
        return Unit.INSTANCE;
    }

    public ActionFunction(final PaywallEvent.ShowNetworkError action) {
        super(0);
        this.action = action;
    }
}
