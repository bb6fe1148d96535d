package app.data;

/** How a data repository finds its records. */
public interface DataIndex {
}
