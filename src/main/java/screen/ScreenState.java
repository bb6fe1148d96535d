package screen;

/** The toolbar state of a list screen: nothing loaded yet, browsing, or with items selected; editing tells whether the screen edits a list. */
public abstract class ScreenState {

    public static final class Idle extends ScreenState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Browse extends ScreenState {
        public final boolean editing;

        public Browse(boolean editing) {
            this.editing = editing;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Browse && ((Browse) o).editing == editing;
        }

        @Override
        public int hashCode() {
            return editing ? 1 : 0;
        }
    }

    public static final class Selection extends ScreenState {
        public final boolean editing;

        public Selection(boolean editing) {
            this.editing = editing;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Selection && ((Selection) o).editing == editing;
        }

        @Override
        public int hashCode() {
            return editing ? 3 : 2;
        }
    }
}
