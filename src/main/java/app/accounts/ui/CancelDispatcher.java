/*
 * Routes a dialog cancel to one of five actions chosen by the type code given at construction,
 * casting the shared target to the class that code expects. Code 0 and the default branch each
 * clear a stored dialog reference on the target. Code 1 reports a result to an OrderHelper, code 2
 * dismisses the dialog and informs a BaseDialog listener, and code 3 disposes an IssueLoader's
 * pending subscription.
 */
package app.accounts.ui;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;

import dialog.BaseDialog;
import app.core.OrderHelper;
import app.library.IssueLoader;
import app.ui.collections2.CollectionEditDialog;

/**
 * Обработчик отмены диалогов: действие выбирается по типу, переданному в конструктор.
 */
public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    /**
     * Picks the branch in onCancel; any value other than 0 to 3 falls to the default branch.
     */
    public final int type;
    /**
     * Must be an instance of the class its type code casts to, or onCancel throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                ((BaseUserInfoView) target).activeDialog = null;
                return;
            case 1:
                ((OrderHelper) target).notifyResult(true);
                return;
            case 2:
                {
                    BaseDialog dialog = (BaseDialog) target;
                    // Dismisses first, so the listener runs after the dialog is already closed.
                    dialogInterface.dismiss();
                    BaseDialog.Listener listener = dialog.listener;
                    // The listener is optional; without one, cancelling only closes the dialog.
                    if (listener != null) {
                        listener.onDialogCancelled();
                    }
                    return;
                }
            case 3:
                {
                    io.reactivex.disposables.Disposable subscription = ((IssueLoader) target).pendingSubscription;
                    // Null when nothing is pending, and then cancelling does nothing.
                    if (subscription != null) {
                        subscription.dispose();
                    }
                    return;
                }
            default:
                ((CollectionEditDialog) target).progressDialog = null;
                return;
        }
    }

    public CancelDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
