package app.library;

/**
 * A zero-argument action that passes the stored details to the callback when it is invoked.
 */
public final class OpenBookDetailsAction extends tp.k_2 implements sp.a_2 {
    public final sp.l_2<BookOpener.OpenBookDetails, gp.m_2> callback;
    public final BookOpener.OpenBookDetails details;


    public OpenBookDetailsAction(sp.l_2<? super BookOpener.OpenBookDetails, gp.m_2> callback, BookOpener.OpenBookDetails details) {
        super(0);
        this.callback = (sp.l_2<BookOpener.OpenBookDetails, gp.m_2>) callback;
        this.details = details;
    }

    @Override
    public final Object invoke() {
        sp.l_2<BookOpener.OpenBookDetails, gp.m_2> callback = this.callback;
        BookOpener.OpenBookDetails openBookDetails = this.details;
        tp.i_2.e(openBookDetails, "openBookDetails");
        callback.invoke(openBookDetails);
        return gp.m_2.a;
    }
}
