/*
 * Wraps a value as the success form of AccountDetailsEvent. Equality and hash code depend only on
 * data, and null data hashes to 0.
 */
package app.core;

public final class SuccessResult<T> extends AccountDetailsEvent {
    public final T data;

    public SuccessResult(T data) {
        this.data = data;
    }

    @Override
    public final String toString() {
        // For example, data 42 prints as "Success(data=42)".
        StringBuilder sb = new StringBuilder("Success(data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another SuccessResult can be equal; the data check follows.
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult success = (SuccessResult) obj;
        if (!tp.i_2.a(this.data, success.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T t = this.data;
        if (t == null) {
            return 0;
        }
        return t.hashCode();
    }
}
