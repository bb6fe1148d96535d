package navigation;

/** A flow screen's request, posted on the app bus, to navigate; data is what the destination needs, if anything. */
public final class NavigationEvent {
    public enum Type {
        BACK
    }

    public final Type type;
    public final Object data;

    public NavigationEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }
}
