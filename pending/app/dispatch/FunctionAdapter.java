package app.dispatch;

/** A property getter used as a predicate (kind 4): the value passes when the property is true. */
public final class FunctionAdapter implements jo.j_2<Object> {
    public final tp.u_2 getter;
    public final int kind;

    public FunctionAdapter(tp.u_2 getter, int kind) {
        this.getter = getter;
        this.kind = kind;
    }

    @Override
    public boolean k(Object value) {
        return Boolean.TRUE.equals(getter.get(value));
    }
}
