/*
 * Carries one message string in a final field set by the constructor.
 */
package app.events;

public final class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
