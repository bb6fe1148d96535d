/*
 * Applied to a Single, so that a failure opens an error dialog over the activity through the app
 * container's dialog helper. The title comes from a string resource. The message is the error's
 * own text, or a general server-contact message when that text is null.
 */
package dialogs;

import android.app.Activity;

import app.core.locator.AppContainer;
import au.com.pacificmags.digital.diabeticliving.R;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/** Shows a failed request's error in a dialog over the activity; the error still goes on downstream. */
public final class ErrorHandlerTransformer<T> implements SingleTransformer<T, T> {
    public final Activity activity;

    public ErrorHandlerTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // doOnError only watches: success values pass through unchanged and the error still
        // reaches the subscriber, which must handle it itself.
        return upstream.doOnError(error -> {
            // No dialog is shown when there is no activity or it is already finishing.
            if (activity != null && !activity.isFinishing()) {
                AppContainer.getInstance().getDialogHelper().createDialog(activity, activity.getString(R.string.error_dialog_title),
                        error.getMessage() != null ? error.getMessage() : activity.getString(R.string.error_contacting_server)).show();
            }
        });
    }
}
