/*
 * Event classes: Continue and Close carry nothing, SignUp carries a flag and Navigate carries a
 * destination string, each fixed at construction.
 */
package main;

/** What the start flow asks the main activity to do next. */
public abstract class MainEvent {

    public static final class Continue extends MainEvent {
    }

    public static final class Close extends MainEvent {
    }

    public static final class SignUp extends MainEvent {
        public final boolean signUpDisabled;

        public SignUp(boolean signUpDisabled) {
            this.signUpDisabled = signUpDisabled;
        }
    }

    /**
     * The destination is stored as given, with no check.
     */
    public static final class Navigate extends MainEvent {
        public final String destination;

        public Navigate(String destination) {
            this.destination = destination;
        }
    }
}
