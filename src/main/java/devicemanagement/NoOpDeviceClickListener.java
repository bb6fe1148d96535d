/*
 * Stateless one-argument function used as the adapter's default device click callback: it accepts
 * a device and does nothing with it.
 */
package devicemanagement;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import uimodel.UiAccountDevice;

public final class NoOpDeviceClickListener extends Lambda implements Function1 {
    public static final NoOpDeviceClickListener INSTANCE = new NoOpDeviceClickListener();

    public NoOpDeviceClickListener() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Still throws on a null argument, so a null device fails even when no real callback is
        // set.
        Intrinsics.checkNotNullParameter((UiAccountDevice) obj, "it");
        return Unit.INSTANCE;
    }
}
