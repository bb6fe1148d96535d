package tn;

/** A value made on the first get() and kept for every later one. */
public interface Lazy<T> {
    T get();
}
