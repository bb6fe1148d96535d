/*
 * When the menu window is dismissed, it notifies the menu's Config listener first, then calls d on
 * the menu's disposables; each step is skipped when its object is null.
 */
package app.reading.articlepopup;

import android.widget.PopupWindow;

import listeners.Config;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

	public final ArticlePopupMenu owner;

	public PopupDismissListener(ArticlePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		final ArticlePopupMenu menu = owner;
		final Config popupListener = menu.config;
		if (popupListener != null) {
			final Config listener = popupListener;
			listener.onDismiss();
		}
		final io.a_2 disposables = menu.disposables;
		if (disposables != null) {
			disposables.d();
		}
	}
}
