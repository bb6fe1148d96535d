package flowtracking;

/** The size the reading flow is laid out in, kept so the flow's rows can be measured for it. */
public final class FlowTracker {
    public int width;
    public int height;

    public void onSizeChanged(android.content.Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
