package tp;

/** A local variable a lambda reads and sets (Kotlin's Ref.ObjectRef); b holds its value. */
public final class z_2<T> {
    public T b;
}
