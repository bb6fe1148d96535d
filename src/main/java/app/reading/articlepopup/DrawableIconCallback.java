/*
 * A Glide target that sets a loaded drawable as the left icon of an article title and clears the
 * title text.
 */
package app.reading.articlepopup;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class DrawableIconCallback extends com.bumptech.glide.request.target.CustomTarget {

	public final ArticleDetailsView articleView;

	public DrawableIconCallback(ArticleDetailsView articleView) {
		this.articleView = articleView;
	}

	@Override
	public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
		final Drawable drawable = (Drawable) resource;
		// The separate title image view gets the icon when present, otherwise the title text view
		// itself.
		if (articleView.articleTitleImage != null) {
			articleView.articleTitleImage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			articleView.articleTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		// Android's TextView treats null text as empty.
		articleView.articleTitle.setText(null);
	}

	@Override
	public final void onLoadCleared(Drawable placeholder) {

	}
}
