/*
 * Defines three text size multipliers, each read through getValue: 0.9 for small, 1.0 for medium
 * and 1.3 for large.
 */
package textstyle;

public enum FontScale {
    SMALL(0.9f),
    MEDIUM(1.0f),
    LARGE(1.3f);

    public static final Companion Companion = new Companion();
    private final float value;

    public final float getValue() {
        return value;
    }

    private FontScale(float value) {
        this.value = value;
    }

    public static final class Companion {}
}
