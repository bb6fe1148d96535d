// DataTransport's dropped-event record under the name the decompiled app gives it (the SDK is stood in for
// in stubs/): why events were dropped.
package app.transport.events;

public final class DroppedEvent {
    private DroppedEvent() {
    }

    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
