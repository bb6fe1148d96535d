/*
 * Runs a stored onOpen callback with stored OpenBookDetails when invoked, then returns Unit.
 */
package app.library;

public final class OpenBookDetailsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1<BookOpener.OpenBookDetails, kotlin.Unit> callback;
    public final BookOpener.OpenBookDetails details;


    public OpenBookDetailsAction(kotlin.jvm.functions.Function1<? super BookOpener.OpenBookDetails, kotlin.Unit> callback, BookOpener.OpenBookDetails details) {
        super(0);
        // The unchecked cast narrows ? super OpenBookDetails to OpenBookDetails; invoke only ever
        // passes the stored OpenBookDetails value.
        this.callback = (kotlin.jvm.functions.Function1<BookOpener.OpenBookDetails, kotlin.Unit>) callback;
        this.details = details;
    }

    @Override
    public final Object invoke() {
        kotlin.jvm.functions.Function1<BookOpener.OpenBookDetails, kotlin.Unit> callback = this.callback;
        BookOpener.OpenBookDetails openBookDetails = this.details;
        tp.i_2.e(openBookDetails, "openBookDetails");
        callback.invoke(openBookDetails);
        return kotlin.Unit.INSTANCE;
    }
}
