package app.colors;

/** An article's vote counts from social/get, posted on the app bus: name is the article's id, colors {vote, likes, dislikes}. */
public final class ColorUpdate {
    public final String name;
    public final int[] colors;

    public ColorUpdate(String name, int[] colors) {
        this.name = name;
        this.colors = colors;
    }
}
