package app.layout;

import android.content.Context;

/**
 * The room a screen has for its content: the full width and the height left under the status and
 * action bars, and the width of one cover when covers share it in columns.
 */
public final class ScreenHelper {
    public int screenWidth;
    public int screenHeight;
    /** The width left for the cover beside the details. */
    public int leftWidth;
    public int coverWidth;

    /** The sizes come from init; the context and orientation flag are taken for its callers' form. */
    public ScreenHelper(Context context, boolean landscape) {
    }

    public void init(int width, int height, int columns) {
        screenWidth = width;
        screenHeight = height;
        leftWidth = width;
        coverWidth = width / Math.max(columns, 1);
    }
}
