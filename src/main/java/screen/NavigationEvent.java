package screen;

/** Where a list screen asks to go. */
public abstract class NavigationEvent {

    /** Leave the screen for the destination; browsing tells whether it was left while browsing. */
    public static final class Back extends NavigationEvent {
        public final String destination;
        public final boolean browsing;

        public Back(String destination, boolean browsing) {
            this.destination = destination;
            this.browsing = browsing;
        }
    }
}
