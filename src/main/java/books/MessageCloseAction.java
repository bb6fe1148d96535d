package books;

import app.library.BookOpener;

/** Runs when a book's licence message is closed (or at once when there is none): hands the details on. */
public final class MessageCloseAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 doOnMessageClose;
    public final BookOpener.OpenBookDetails openBookDetails;

    public MessageCloseAction(kotlin.jvm.functions.Function1 doOnMessageClose, BookOpener.OpenBookDetails openBookDetails) {
        this.doOnMessageClose = doOnMessageClose;
        this.openBookDetails = openBookDetails;
    }

    @Override
    public kotlin.Unit invoke() {
        doOnMessageClose.invoke(openBookDetails);
        return kotlin.Unit.INSTANCE;
    }
}
