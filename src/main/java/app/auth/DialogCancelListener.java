/*
 * Dialog cancel callback with two uses chosen by kind. One performs a one-time dismissal of a
 * device authorization dialog, guarded by a Boolean flag in a Ref. The other hides a fragment's
 * progress dialog and then forwards the cancel to an optional listener.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.Ref;
import app.flow.ui.BaseDialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final int kind;

	public final Object owner;
	public final Object payload;

	public DialogCancelListener(Object a, Object b, int c) {
		kind = c;
		owner = a;
		payload = b;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch (kind) {
		case 0:
			DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) owner;
			// The Ref must already hold a Boolean, because it is unboxed in the check below.
			Ref cancelled = (Ref) payload;
			// Only the first cancellation dismisses the dialog and disposes the subscription
			if (!((Boolean) cancelled.value)) {
				cancelled.value = true;
				dialog.dismiss();
				deviceAuthorizer.disposeSubscription();
			}
			break;
		default:
			BaseDialogFragment baseDialogFragment = (BaseDialogFragment) owner;
			DialogInterface.OnCancelListener cancelListener = (DialogInterface.OnCancelListener)
					payload;
			// The progress dialog is hidden before the forwarded listener runs, and also when no
			// listener was given.
			baseDialogFragment.hideProgressDialog();
			if (cancelListener != null) {
				cancelListener.onCancel(dialog);
			}
			break;
		}
	}
}
