package tn;

/** A value made on the first get() and kept for every later one. */
public interface a_2<T> {
    T get();
}
