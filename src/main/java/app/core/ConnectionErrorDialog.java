/*
 * Shows a cancellable alert when loading fails for lack of connection, with a message, a retry
 * button and a cancel button. Retry runs retry(), which shows the alert again while still offline
 * and otherwise calls loadedListener.onDone(). Cancelling or pressing the cancel button calls
 * errorListener. One shared flag lets only the first of these callbacks act.
 */
package app.core;

import android.content.Context;

import app.core.locator.AppContainer;

import au.com.pacificmags.digital.diabeticliving.R;

public final class ConnectionErrorDialog extends ContentLoader {

    public final void retry() {
        // isConnected() is checked again here, so pressing retry while still offline loops back
        // into a fresh dialog.
        if (!InterestCellBinder.isConnected()) {
            showErrorDialog();
        } else if (this.loadedListener != null) {
            loadedListener.onDone();
        }
    }

    public final void showErrorDialog() {
        // When the configuration hides connection errors, no dialog appears and state is not
        // notified.
        if (AppContainer.getInstance().getAppConfiguration().network.hideConnectionErrors) {
            return;
        }

        //use the flag to handle the case when both PositiveButton and CancelListener are triggered simultaneously.
        final Ref flag = new Ref<>(Boolean.FALSE);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);

        String message = errorMessage;
        if (message == null) {
            message = context.getString(R.string.error_connection);
        }

        builder.setMessage(message);
        builder.setCancelable(true);
        // The same flag instance goes to all three listeners; the button listeners use type 0, the
        // branch that serves this dialog.
        builder.setOnCancelListener(new CancelFlagListener(flag, this));

        builder.setPositiveButton(context.getString(R.string.btn_retry), new OptionDialogClickListener(flag, this, 0));

        builder.setNegativeButton(context.getString(R.string.btn_cancel), new DialogClickListener(flag, this, 0));
        builder.show();

        // state, if set, is notified only after show() has been called.
        if (this.state != null) {
            this.state.a();
        }
    }


    public ConnectionErrorDialog(Context context) {
        super(context);
    }
}
