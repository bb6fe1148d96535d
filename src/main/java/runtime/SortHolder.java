package runtime;

/** The position of the sort option chosen in the sort spinner, shared by its adapter and listener. */
public final class SortHolder {
    public int selectedPosition;
}
