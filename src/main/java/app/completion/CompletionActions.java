package app.completion;

/** Completion handlers for work whose success needs no further step. */
public final class CompletionActions {
    public static final io.reactivex.functions.Action DONE = () -> {
    };

    private CompletionActions() {
    }
}
