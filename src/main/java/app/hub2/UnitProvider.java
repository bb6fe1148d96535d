/*
 * Shared zero-argument Kotlin function that only returns Unit, for callers needing a callback with
 * no effect.
 */
package app.hub2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitProvider extends Lambda implements Function0 {
    
    public static final UnitProvider UNIT = new UnitProvider();
    
    public UnitProvider() {
        super(0);
    }
    
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
