package about;

/** What the user asked for on the About screen. */
public abstract class AboutAction {

    /** Open a contact or legal link. */
    public static final class OpenLink extends AboutAction {
        public final String link;

        public OpenLink(String link) {
            this.link = link;
        }
    }

    /** Leave the screen. */
    public static final class Back extends AboutAction {
        public static final Back INSTANCE = new Back();

        private Back() {
        }
    }
}
