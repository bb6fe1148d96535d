package events;

/** Carries the result of an operation. */
public final class ResultEvent {
    public final Object result;

    public ResultEvent(Object result) {
        this.result = result;
    }
}
