/*
 * Glide target for one ArticleDetailsView: once the bitmap loads, it is placed on sourceTitle as a
 * drawable and the title text is cleared, so the image replaces the text label.
 */
package app.reading.articlepopup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final ArticleDetailsView articleDetailsView;

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // The fourth slot of setCompoundDrawablesWithIntrinsicBounds is bottom, so the bitmap sits
        // below the text and the other three slots are cleared; the drawable uses articleTitle's
        // resources.
        this.articleDetailsView.sourceTitle.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) new BitmapDrawable(this.articleDetailsView.articleTitle.getResources(), bitmap));
        this.articleDetailsView.sourceTitle.setText((CharSequence) null);
        // The margin is reset only after the text is cleared and the image set.
        ArticleDetailsView.resetSourceTitleMargin(this.articleDetailsView);
    }

    public ArticleImageTarget(ArticleDetailsView view) {
        super();
        this.articleDetailsView = view;
    }
}
