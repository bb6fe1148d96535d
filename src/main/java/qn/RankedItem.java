package qn;

/** An item SortComparator.BY_NULLABLE_POS orders by rank, lowest first. */
public class RankedItem {
    public final int rank;

    public RankedItem(int rank) {
        this.rank = rank;
    }
}
