/*
 * UiState type whose single Instance is the effect FlowController sends.
 */
package app.flow.ui;

public interface FlowEventSource extends app.viewmodel.UiState {
    final class Instance implements FlowEventSource {
        public static final Instance instance = new Instance();
    }
}
