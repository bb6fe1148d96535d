/*
 * Another stateless class; instances differ from others only by type.
 */
package app.events;

public final class ReceiptProcessedEvent {
}
