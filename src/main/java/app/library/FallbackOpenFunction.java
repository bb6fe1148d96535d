/*
 * Maps an error from a license step to a renewal attempt through BookOpener.renewLicense. The two
 * constructors differ only in argument order, and that order selects kind. Kind 0 always renews.
 * Kind 1 renews only when it holds a library entry; otherwise it returns go.u_2.n built from the
 * same error.
 */
package app.library;

import app.books2.BookEntry;

public final class FallbackOpenFunction implements io.reactivex.functions.Function {
    public final BookEntry libraryBookItem;
    public final BookOpener owner;
    public final int kind;

    /**
     * Owner first selects kind 0. BookOpenMapper uses it after license creation.
     */
    public FallbackOpenFunction(BookOpener owner, BookEntry myLibraryBookItem) {
        kind = 0;
        this.owner = owner;
        libraryBookItem = myLibraryBookItem;
    }

    /**
     * Entry first selects kind 1. LoadLicenseFunction uses it, and there the entry may be null.
     */
    public FallbackOpenFunction(BookEntry myLibraryBookItem, BookOpener owner) {
        kind = 1;
        libraryBookItem = myLibraryBookItem;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                BookOpener owner = this.owner;
                BookEntry libraryBookItem = this.libraryBookItem;
                Throwable it = (Throwable) o;
                tp.i_2.f(owner, "this$0");
                tp.i_2.f(it, "it");
                // The Throwable is not inspected, so kind 0 renews whatever the error was.
                return owner.renewLicense(libraryBookItem);
            }
            default: {
                BookEntry libraryBookItem = this.libraryBookItem;
                BookOpener owner = this.owner;
                Throwable e = (Throwable) o;
                tp.i_2.f(owner, "this$0");
                tp.i_2.f(e, "it");
                return libraryBookItem != null
                        ? owner.renewLicense(libraryBookItem)
                        : go.u_2.n(e);
            }
        }
    }
}
