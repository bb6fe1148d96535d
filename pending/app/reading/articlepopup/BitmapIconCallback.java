package app.reading.articlepopup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * Shows a loaded bitmap as the left icon on articleTitleImage when that view exists, otherwise on
 * articleTitle. The title text is cleared in both cases.
 */
public final class BitmapIconCallback extends s4.h_2 {

	public final ArticleDetailsView articleView;

	public BitmapIconCallback(ArticleDetailsView articleView) {
		this.articleView = articleView;
	}

	@Override
	public final void c(Object resource, t4.d_2 transition) {
		final Bitmap bitmap = (Bitmap) resource;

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
