package app.colors;

/** Posted on the app bus when the colours of a named theme part change. */
public final class ColorUpdate {
    public final String name;
    public final int[] colors;

    public ColorUpdate(String name, int[] colors) {
        this.name = name;
        this.colors = colors;
    }
}
