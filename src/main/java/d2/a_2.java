package d2;

/** A value held for its owner; kind tells which default the holder was built with. */
public final class a_2 {
    public volatile Object value;
    public final int kind;

    public a_2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
