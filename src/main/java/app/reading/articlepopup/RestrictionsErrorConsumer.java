/*
 * Error path of the restrictions request. It keeps the tap position, anchor and text-view flag so
 * the popup can still open without restrictions.
 */
package app.reading.articlepopup;

import android.view.View;

import app.article2.Article;

public final class RestrictionsErrorConsumer implements io.reactivex.functions.Consumer {

	public final ArticlePopupPresenter presenter;
	public final Article article;
	public final View anchor;
	public final int x;
	public final int y;
	public final boolean useTextView;


	public RestrictionsErrorConsumer(ArticlePopupPresenter presenter,
									 Article article,
									 View anchor,
									 int x,
									 int y,
									 boolean useTextView) {
		this.presenter = presenter;
		this.article = article;
		this.anchor = anchor;
		this.x = x;
		this.y = y;
		this.useTextView = useTextView;
	}

	@Override
	public final void accept(Object object) {
		final ArticlePopupPresenter receiver = presenter;
		final Article article = this.article;
		final View anchor = this.anchor;
		final int x = this.x;
		final int y = this.y;
		final boolean useTextView = this.useTextView;

		// The error arrives as a Throwable and goes to mu.a_2.a. The progress dialog is dismissed
		// before the plain popup, which follows useTextView, is shown.
		final Throwable throwable = (Throwable) object;
		mu.a_2.a(throwable);

		receiver.dismissProgress();
		receiver.showPlainPopup(article, anchor, x, y, useTextView);
	}
}
