/*
 * Wraps an error value of any type as an AccountDetailsEvent, with toString, hashCode and equals
 * built on that value alone.
 */
package app.core;

public final class ErrorResult<T> extends AccountDetailsEvent {

    public final T error;

    public ErrorResult(T error) {
        this.error = error;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Error(error=");
        builder.append(error);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        return error == null ? 0 : error.hashCode();
    }

    /**
     * Any ErrorResult passes the type check whatever its type argument, since generics are erased
     * at runtime; the two error fields are then handed to tp.i_2.a and its result is returned.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ErrorResult)) {
            return false;
        }

        ErrorResult that = (ErrorResult) other;

        return tp.i_2.a(error, that.error);
    }
}
