package keys;

/** Ids the dialogs are told apart by. */
public final class Keys {

    private Keys() {
    }

    public static final class Ids {
        /** A dialog with no id of its own. */
        public static final int DEFAULT = 0;

        private Ids() {
        }
    }
}
