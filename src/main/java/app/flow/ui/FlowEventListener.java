/*
 * Marker UiEvent type that FlowController.handleEvent casts incoming events to.
 */
package app.flow.ui;

public interface FlowEventListener extends app.viewmodel.UiEvent {
}
