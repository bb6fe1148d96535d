package app.dispatch;

/** A property getter used as a predicate (kind 4): the value passes when the property is true. */
public final class FunctionAdapter implements io.reactivex.functions.Predicate<Object> {
    public final kotlin.jvm.internal.PropertyReference1 getter;
    public final int kind;

    public FunctionAdapter(kotlin.jvm.internal.PropertyReference1 getter, int kind) {
        this.getter = getter;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        return Boolean.TRUE.equals(getter.get(value));
    }
}
