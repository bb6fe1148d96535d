package app.common;

import app.core.Resource;

import kotlin.jvm.functions.Function1;

/**
 * Hands a finished load to a callback as a Resource: Success with the value, or a retryable Failure
 * with the error's message. Kind 8 is the hub's RSS feed load; owner is the loader that ran it.
 */
public final class ResultConsumer implements io.reactivex.functions.BiConsumer<Object, Throwable> {
    public final Object target;
    public final Object owner;
    public final int kind;

    public ResultConsumer(Object target, Object owner, int kind) {
        this.target = target;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value, Throwable error) {
        if (kind != 8) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        Function1 callback = (Function1) target;
        callback.invoke(error == null ? new Resource.Success<>(value, false)
                : new Resource.Failure<>(String.valueOf(error.getMessage()), true, null, false, 0));
    }
}
