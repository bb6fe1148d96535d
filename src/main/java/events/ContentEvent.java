package events;

/** A content action, told by its code. */
public final class ContentEvent {
    public final int code;

    public ContentEvent(int code) {
        this.code = code;
    }
}
