/*
 * Models a load as one of four states: Loading, Success, Stale or Failure. Each state carries a
 * fromCache flag, and getData reads whichever data field the state has. withData, copy and the
 * static helpers build a new state instead of changing this one. Several constructors and helpers
 * take an int mask whose bits pick fixed defaults over the values passed in.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.NoWhenBranchMatchedException;

public abstract class Resource<T> {
    /**
     * Set once from the constructor argument; Loading passes false.
     */
    public final boolean fromCache;
    /** The same flag under the name other callers read. */
    public final boolean refreshing;

    public Resource(boolean fromCache) {
        this.fromCache = fromCache;
        this.refreshing = fromCache;
    }

    @Nullable
    public final T getValue() {
        return getData();
    }

    @Nullable
    public final T getData(){
        // Success and Stale give data, Failure gives cachedData, and Loading gives null.
        if (this instanceof Success) return ((Success<T>) this).data;
        else if (this instanceof Stale) return ((Stale<T>) this).data;
        else if (this instanceof Failure) return ((Failure<T>) this).cachedData;
        else return null;
    }

    /**
     * Keeps the state kind and fromCache but swaps the data; Loading ignores data and stays
     * Loading.
     */
    @NonNull
    public final <R> Resource<R> withData(R data) {
        Resource<R> result;
        if (this instanceof Loading) result = new Loading<>();
        else if (this instanceof Success) {
            // Mask 28 sets bits 4 and 8, so this Failure gets null cachedData and fromCache false
            // whatever was passed.
            result = data != null ? new Success<>(data, fromCache) : new Failure<>("Data is null", true, null, false, 28);
        } else if (this instanceof Stale) {
            result = new Stale<>(data, fromCache);
        } else if (this instanceof Failure) {
            // Mask 16 sets neither bit 4 nor bit 8, so the passed data and this state's fromCache
            // are kept.
            result = new Failure<>(((Failure<T>) this).message, ((Failure<T>) this).retryable, data, fromCache, 16);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    public static final class Loading<T> extends Resource<T> {
        public Loading() { super(false); }
    }

    public static final class Success<T> extends Resource<T> {
        public final T data;

        public Success(@NonNull T data, boolean fromCache) {
            super(fromCache);
            this.data = data;
        }
    }

    public static final class Stale<T> extends Resource<T> {
        public final T data;

        public Stale(T data, boolean fromCache) {
            super(fromCache);
            this.data = data;
        }

        /**
         * Mask 3 sets bit 1, so the result holds null data with fromCache false.
         */
        public Stale() {
            this(null, 3);
        }

        /**
         * Bit 1 of mask replaces data with null; fromCache is false whichever bits are set.
         */
        public Stale(Object data, int mask) {
            this((T) ((mask & 1) != 0 ? null : data), false);
        }
    }

    public static final class Failure<T> extends Resource<T> {
        @NonNull
        public String message;
        public final boolean retryable;
        public final T cachedData;

        /**
         * Bit 8 of mask forces fromCache to false and bit 4 forces cachedData to null; other bits
         * have no effect here.
         */
        public Failure(@NonNull String message, boolean retryable, Object cachedData, boolean fromCache, int mask) {
            super((mask & 8) != 0 ? false : fromCache);
            this.message = message;
            this.retryable = retryable;
            this.cachedData = (mask & 4) != 0 ? (T) null : (T) cachedData;
        }
    }

    /**
     * Ignores the passed cachedData, fromCache, mask and last argument. It builds the Failure from
     * the resource's own data and fromCache, with the given message and retryable.
     */
    @NonNull
    public static <T> Failure<T> toFailureWithDefaults(Resource<T> resource, @NonNull String message, boolean retryable, T cachedData, boolean fromCache, int mask, Object unused) {
        return resource.toFailure(message, retryable, resource.getData(), resource.fromCache);
    }

    @NonNull
    public final Failure<T> toFailure(@NonNull String message, boolean retryable, T cachedData, boolean fromCache) {
        return new Failure<>(message, retryable, cachedData, fromCache, 16);
    }

    /**
     * Uses the resource's fromCache rather than the one passed, and ignores mask; Success expects
     * non-null data.
     */
    @NonNull
    public static <T> Success<T> toSuccess(Resource<T> resource, T data, boolean fromCache, int mask, Object unused) {
        return new Success<>(data, resource.fromCache);
    }

    @NonNull
    public static<T> Stale<T> toStale(Resource<T> resource, T data, boolean fromCache, int mask, Object unused) {
        // Bit 1 keeps the source's current data in place of the passed data. Bit 2 copies the
        // source's fromCache.
        data = (mask & 1) != 0 ? resource.getData() : data;
        if ((mask & 2) != 0) {
            fromCache = resource.fromCache;
        }
        return new Stale<>(data, fromCache);
    }

    /**
     * The same state with new data and flag; bit 1 keeps the source's data and bit 2 its flag. A
     * Success given null data becomes a retryable Failure, as in withData.
     */
    @NonNull
    public static <T> Resource<T> copy(Resource<T> resource, T data, boolean fromCache, int mask, Object unused) {
        if ((mask & 1) != 0) {
            data = resource.getData();
        }
        if ((mask & 2) != 0) {
            fromCache = resource.fromCache;
        }
        // a load that gets its data has succeeded
        if (resource instanceof Loading) return data != null ? new Success<>(data, fromCache) : new Loading<>();
        if (resource instanceof Success) {
            return data != null ? new Success<>(data, fromCache) : new Failure<>("Data is null", true, null, false, 28);
        }
        if (resource instanceof Stale) return new Stale<>(data, fromCache);
        Failure<T> failure = (Failure<T>) resource;
        return new Failure<>(failure.message, failure.retryable, data, fromCache, 16);
    }

    /** The failure form under the name other callers use; see toFailureWithDefaults. */
    @NonNull
    public static <T> Failure<T> copy(Resource<T> resource, @NonNull String message, boolean retryable, T cachedData, boolean fromCache, int mask, Object unused) {
        return toFailureWithDefaults(resource, message, retryable, cachedData, fromCache, mask, unused);
    }

    /**
     * Same as toFailure: a Failure with exactly the given values, whatever state this is.
     */
    @NonNull
    public final Failure<T> withError(@NonNull String message, boolean retryable, T cachedData, boolean fromCache) {
        return toFailure(message, retryable, cachedData, fromCache);
    }
}
