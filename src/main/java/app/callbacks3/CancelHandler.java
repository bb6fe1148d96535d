/*
 * Dispatches a dialog's cancel event to one of several target objects, chosen by the integer kind
 * given with the target at construction. Kind 0 finishes a NewspaperView through its error
 * listener. Kind 1 forwards the cancel to an external-auth listener. Kind 3 notifies a layout
 * callback, and kind 4 drops a gift holder's dialog reference. Every other kind, 2 included,
 * forwards the cancel to an AuthDialog callback. The target's real type must match the kind, or
 * the cast in onCancel throws ClassCastException.
 */
package app.callbacks3;

import android.content.DialogInterface;

import app.article.ui.CampaignGiftHolder;
import externalauth.AuthDialog;
import externalauth.ExternalAuthProvider;
import kotlin.jvm.internal.Intrinsics;
import layoutlisteners.LayoutListeners;

import com.evsanor.pressreader.android.NewspaperView;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch of onCancel and so the type target must have; there is no range check,
     * and unlisted values fall to the default branch.
     */
    public final int kind;
    public final Object target;

    public CancelHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object value = this.target;
        switch (this.kind) {
            case 0:
                NewspaperView.ErrorListener errorListener = (NewspaperView.ErrorListener) value;
                // The isFinishing check stops a later cancel from dismissing and finishing the
                // view again once finishing has begun.
                if (!errorListener.view.isFinishing()) {
                    dialogInterface.dismiss();
                    errorListener.view.finish();
                    break;
                }
                break;
            case 1:
                // The listener is cast to ExternalAuthProvider.CancellableListener before onCancel
                // is called, so a listener without that type fails with ClassCastException.
                ExternalAuthProvider.ResultListener resultListener = (ExternalAuthProvider.ResultListener) value;
                Intrinsics.checkNotNullParameter(resultListener, "$callback");
                ((ExternalAuthProvider.CancellableListener) resultListener).onCancel();
                break;
            case 3:
                LayoutListeners layoutListeners = (LayoutListeners) value;
                LayoutListeners.Companion companion = LayoutListeners.Companion;
                Intrinsics.checkNotNullParameter(layoutListeners, "this$0");
                LayoutListeners.Callback callback = layoutListeners.callback;
                // With no callback registered, the cancel is ignored.
                if (callback != null) {
                    callback.onCancelled();
                    break;
                }
                break;
            // Clears the holder's stored dialog reference once that dialog is cancelled.
            case 4:
                ((CampaignGiftHolder) value).dialog = null;
                break;
            // Kind 2 and any unlisted kind land here, so the target must be an AuthDialog; a null
            // callback means nothing happens.
            default:
                AuthDialog.AuthDialogCallback authDialogCallback = ((AuthDialog) value).callback;
                if (authDialogCallback != null) {
                    authDialogCallback.onCancel();
                    break;
                }
                break;
        }
    }
}
