package tp;

/** A local int a lambda reads and sets (Kotlin's Ref.IntRef); b holds its value. */
public final class y_2 {
    public int b;
}
