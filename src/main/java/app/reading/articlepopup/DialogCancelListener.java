/*
 * A cancel listener whose action depends on kind. Kind 0 clears an ArticlePopupPresenter's
 * progress dialog field, kind 1 clears a BaseCommentsThreadView's, and any other value disposes
 * the target as a Disposable.
 */
package app.reading.articlepopup;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

	public final int kind;
	public final Object target;

	public DialogCancelListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch (kind) {
			case 0:
				((ArticlePopupPresenter) target).progressDialog = null;
				return;
			case 1:
				((BaseCommentsThreadView) target).progressDialog = null;
				return;
			default:
				((io.reactivex.disposables.Disposable) target).dispose();
				return;
		}
	}
}
