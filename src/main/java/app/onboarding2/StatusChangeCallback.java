/*
 * Function taking one Boolean that only unboxes it and returns Unit, so a call has no effect
 * beyond throwing on a null or non-Boolean argument.
 */
package app.onboarding2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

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
