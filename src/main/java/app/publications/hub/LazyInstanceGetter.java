/*
 * Singleton no-argument function that returns the AppContainer's purchases object on every call.
 * It keeps no result of its own.
 */
package app.publications.hub;

import app.core.locator.AppContainer;

public final class LazyInstanceGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final LazyInstanceGetter INSTANCE = new LazyInstanceGetter();

    public LazyInstanceGetter() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getPurchases();
    }
}
