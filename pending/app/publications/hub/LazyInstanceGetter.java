package app.publications.hub;

import app.core.locator.AppContainer;

/**
 * Each invoke looks up the purchase dialog presentor from AppContainer. Nothing is cached here.
 */
public final class LazyInstanceGetter extends tp.k_2 implements sp.a_2 {

    public static final LazyInstanceGetter INSTANCE = new LazyInstanceGetter();

    public LazyInstanceGetter() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getPurchaseDialogPresentor();
    }
}
