/*
 * Single shared view state with no data, returned by FlowController.initialState().
 */
package app.flow.ui;

public final class EmptyFlowState implements app.viewmodel.AccountViewState {
    public static final EmptyFlowState instance = new EmptyFlowState();
}
