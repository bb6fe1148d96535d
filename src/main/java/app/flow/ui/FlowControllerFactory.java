/*
 * Builds a new FlowController on every get() call; Holder keeps one shared factory.
 */
package app.flow.ui;

public final class FlowControllerFactory implements un.Factory {

    public static final class Holder {
        public static final FlowControllerFactory instance = new FlowControllerFactory();
    }

    @Override
    public final Object get() {
        return new FlowController();
    }
}
