/*
 * A Glide target that puts a loaded bitmap in front of an article title as its left icon,
 * replacing the title text.
 */
package app.reading.articlepopup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class BitmapIconCallback extends com.bumptech.glide.request.target.SimpleTarget {

	public final ArticleDetailsView articleView;

	public BitmapIconCallback(ArticleDetailsView articleView) {
		this.articleView = articleView;
	}

	@Override
	public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
		final Bitmap bitmap = (Bitmap) resource;

		// The icon goes on the separate title image view when one exists, else on the title text
		// view; resources come from articleTitle either way.
		if (articleView.articleTitleImage != null) {
			articleView.articleTitleImage.setCompoundDrawablesWithIntrinsicBounds(
					new BitmapDrawable(articleView.articleTitle.getResources(), bitmap), null, null, null);
		} else {
			articleView.articleTitle.setCompoundDrawablesWithIntrinsicBounds(
					new BitmapDrawable(articleView.articleTitle.getResources(), bitmap), null, null, null);
		}
		articleView.articleTitle.setText("");
	}
}
