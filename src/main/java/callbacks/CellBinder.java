package callbacks;

/** Binds the cells of a feed page. */
public interface CellBinder {
}
