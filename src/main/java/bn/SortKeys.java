package bn;

/** Keys SortComparator.BY_RANK orders: ascending by primary, then descending by secondary. */
public final class SortKeys {
    private SortKeys() {
    }

    public static final class SortKey {
        public final int primary;
        public final int secondary;

        public SortKey(int primary, int secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }
}
