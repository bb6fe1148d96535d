package flowtracking;

/** Events of the reading flow posted on the app's event bus. */
public final class FlowEvents {
    private FlowEvents() {
    }

    /** The flow's rows must be drawn again, e.g. after a font or translation change. */
    public static final class Refresh {
    }
}
