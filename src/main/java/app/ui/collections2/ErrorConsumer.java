/*
 * An error consumer that reports a failed CollectionEditDialog operation after dismissing its
 * progress dialog. Mode 0 shows the message under a generic error title and swaps one exact
 * message text for a localized string. Other modes use the dialog's connection-error alert.
 */
package app.ui.collections2;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final CollectionEditDialog owner;

    public ErrorConsumer(final CollectionEditDialog parentDialog,
                         final int mode) {
        this.mode = mode;
        this.owner = parentDialog;
    }

    @Override
    public void accept(final Object payload) {
        switch (mode) {
            case 0: {
                final CollectionEditDialog dialog = owner;
                final Throwable error = (Throwable) payload;

                final String errorText = error.getMessage();
                dialog.dismissProgress();
                // Only an exact match of BookmarkLimitPerIssueExceeded is replaced; any other
                // message, null included, is shown as it is.
                final String errorMessage = "BookmarkLimitPerIssueExceeded".equals(errorText)
                        ? AppContainer.getInstance().context.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded)
                        : errorText;
                AppContainer.getInstance().dialogs().alert(dialog.getContext(), AppContainer.getInstance().context.getResources().getString(R.string.error_dialog_title), errorMessage).show();
                break;
            }
            default: {
                final CollectionEditDialog dialog = owner;
                final Throwable error = (Throwable) payload;

                // In the code shown, mode 1 handles save failures from updateCollections.
                dialog.dismissProgress();
                dialog.showError(error);
                break;
            }
        }
    }
}
