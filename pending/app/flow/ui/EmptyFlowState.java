package app.flow.ui;

/**
 * Stateless initial state, so a single shared instance serves every controller.
 */
public final class EmptyFlowState implements mvi.State {
    public static final EmptyFlowState instance = new EmptyFlowState();
}
