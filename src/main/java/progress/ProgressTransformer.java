/*
 * Wraps a Single so that a non-cancelable progress dialog shows once it is subscribed and closes
 * when it succeeds, fails or is disposed.
 */
package progress;

import android.app.ProgressDialog;
import android.content.Context;

import app.threading.MainThread;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/** Shows a progress dialog, with an optional message, from subscription until the result or error arrives. */
public class ProgressTransformer<T> implements SingleTransformer<T, T> {
    final Context context;
    final int messageRes;

    public ProgressTransformer(Context context) {
        this(context, 0);
    }

    public ProgressTransformer(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // The one-element array lets both lambdas share the dialog, which is created later on the
        // main thread.
        ProgressDialog[] dialog = new ProgressDialog[1];
        // Both steps are posted to the same main-thread handler, which runs them in posting order,
        // so the dismiss comes after the show.
        return upstream.doOnSubscribe(d -> MainThread.getHandler().post(() -> {
            if (context == null) return;
            dialog[0] = new ProgressDialog(context);
            dialog[0].setCancelable(false);
            if (messageRes != 0) dialog[0].setMessage(context.getString(messageRes));
            dialog[0].show();
        })).doFinally(() -> MainThread.getHandler().post(() -> {
            // With a null context no dialog is made, so there is nothing to dismiss.
            if (dialog[0] != null && dialog[0].isShowing()) dialog[0].dismiss();
        }));
    }
}
