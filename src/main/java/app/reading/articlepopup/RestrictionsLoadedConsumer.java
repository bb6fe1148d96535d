/*
 * Success path of the restrictions request. It receives the mapped PopupOptions and shows the
 * restricted popup at the saved anchor and position.
 */
package app.reading.articlepopup;

import android.view.View;

import app.article2.Article;
import popups.PopupOptions;

public final class RestrictionsLoadedConsumer implements io.reactivex.functions.Consumer {

	public final ArticlePopupPresenter presenter;
	public final Article article;
	public final View anchor;
	public final int x;
	public final int y;
	public final boolean useTextView;

	public RestrictionsLoadedConsumer(ArticlePopupPresenter presenter,
									  Article article,
									  View anchor,
									  int x,
									  int y) {
		this.presenter = presenter;
		this.article = article;
		this.anchor = anchor;
		this.x = x;
		this.y = y;
		// Fixed to false; accept passes it as the expanded argument, so the restricted popup
		// always opens collapsed.
		this.useTextView = false;
	}

	@Override
	public final void accept(Object object) {
		final ArticlePopupPresenter receiver = presenter;
		final Article article = this.article;
		final View anchor = this.anchor;
		final int x = this.x;
		final int y = this.y;
		final boolean useTextView = this.useTextView;

		final PopupOptions options = (PopupOptions) object;
		// The progress dialog goes away before the popup is shown.
		receiver.dismissProgress();
		receiver.showPopupWithRestrictions(article, anchor, x, y, options, useTextView);
	}
}
