/*
 * Each consumer passes its tag to mu.a_2.a.o and then hands the error to mu.a_2.a.d;
 * LOG_ERROR_FALLBACK has a null tag, so only the second call happens.
 */
package app.callbacks3;

/** Error consumers that log under the tag of their area. */
public final class ErrorConsumers implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorConsumers LOG_PAGE_ERROR = new ErrorConsumers("ArticlePopupMenu");
    public static final ErrorConsumers LOG_ERROR_FALLBACK = new ErrorConsumers(null);

    public final String tag;

    public ErrorConsumers(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable error) {
        if (tag != null) {
            mu.a_2.a.o(tag);
        }
        mu.a_2.a.d(error);
    }
}
