package app.data;

/** How a data repository reads and writes its records. */
public interface DataAccess {
}
