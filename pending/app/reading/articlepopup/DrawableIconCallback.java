package app.reading.articlepopup;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * Drawable version of BitmapIconCallback. The placeholder given to m is ignored, so the title
 * keeps its text until c sets the icon and clears it.
 */
public final class DrawableIconCallback extends s4.c_2 {

	public final ArticleDetailsView articleView;

	public DrawableIconCallback(ArticleDetailsView articleView) {
		this.articleView = articleView;
	}

	@Override
	public final void c(Object resource, t4.d_2 transition) {
		final Drawable drawable = (Drawable) resource;
		if (articleView.articleTitleImage != null) {
			articleView.articleTitleImage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			articleView.articleTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		articleView.articleTitle.setText(null);
	}

	@Override
	public final void m(Drawable placeholder) {

	}
}
