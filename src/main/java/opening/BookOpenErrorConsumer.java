/*
 * An RxJava error consumer that hands the failure, together with the activity and router, to the
 * book opener's licence-error display.
 */
package opening;

import android.app.Activity;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.library.BookOpener;

/** A book that failed to load or open: the opener shows its licence error. */
public final class BookOpenErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final BookOpener bookOpener;
    public final Activity activity;
    public final RouterFragment router;
    public final int kind;

    public BookOpenErrorConsumer(BookOpener bookOpener, Activity activity, RouterFragment router, int kind) {
        this.bookOpener = bookOpener;
        this.activity = activity;
        this.router = router;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // Every error takes this path, whatever its type; nothing here filters it.
        bookOpener.showLicenseError(activity, router, error);
    }
}
