package app.data;

/** Where a data repository keeps its records. */
public interface DataStore {
}
