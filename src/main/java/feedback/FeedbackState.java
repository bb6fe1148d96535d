package feedback;

/** Where sending feedback stands. */
public abstract class FeedbackState {

    /** The feedback reached the server. */
    public static final class Sent extends FeedbackState {
    }
}
