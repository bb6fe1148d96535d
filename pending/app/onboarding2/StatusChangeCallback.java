package app.onboarding2;

import gp.Unit;

import sp.Function1;

import tp.Lambda;

/**
 * Default no-op listener. It unboxes its argument, so a null value throws.
 */
public final class StatusChangeCallback extends Lambda implements Function1 {
    public static final StatusChangeCallback INSTANCE = new StatusChangeCallback();

    public StatusChangeCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return Unit.INSTANCE;
    }
}
