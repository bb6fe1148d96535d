/*
 * One shared function object that maps a Service to its name; ServiceRepository passes it to
 * joinToString when it builds its comma-separated names.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceNameSelector extends Lambda implements Function1 {
    public static final ServiceNameSelector instance = new ServiceNameSelector();

    @Override
    public final Object invoke(Object value) {
        Service it = (Service) value;
        // A null argument fails here, before getName is called.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getName();
    }

    public ServiceNameSelector() {
        super(1);
    }
}
