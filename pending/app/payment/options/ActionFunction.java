package app.payment.options;

import gp.Unit;

import app.payment.PaywallEvent;

import sp.Function0;

import tp.Lambda;

/**
 * Zero-argument function that only runs the ShowNetworkError callback.
 */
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
