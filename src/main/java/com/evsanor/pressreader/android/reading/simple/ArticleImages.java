/*
 * Fills a vertical list with one ImageView per article image, skipping the active image, and loads
 * each thumbnail through Glide at maxWidth. Each view stores its ArticleRegion as its tag, which
 * ties the view to its image, and hands taps to a ClickDispatcher given this strip. The strip
 * starts hidden and becomes visible only after it adds an image.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import app.article2.ArticleRegion;
import app.callbacks3.ClickDispatcher;
import params.ExtraParams;
import urls.ArticleImageUrls;

/** The strip of an article's images below its text; the header's image is left out. A tap reports the image. */
public class ArticleImages extends LinearLayout {
    public interface OnImageClickListener {
        void onImageClick(ArticleRegion image);
    }

    public interface ImageListener extends OnImageClickListener {
    }

    public interface ItemClickListener {
        void onItemClick(ArticleRegion article);
    }

    public OnImageClickListener imageClickListener;
    public final io.a_2 disposables = new io.a_2();

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setImages(List<?> images, ArticleRegion activeImage, ExtraParams imageSource, int maxWidth) {
        removeAllViews();
        // Hidden first, so a null list, or a list holding only the active image, leaves the strip
        // gone.
        setVisibility(GONE);
        if (images == null) return;
        for (Object value : images) {
            // Each element is cast, so an element that is not an ArticleRegion throws
            // ClassCastException.
            ArticleRegion image = (ArticleRegion) value;
            // Compares identity, so only that exact object is skipped; an equal but distinct
            // region is still shown.
            if (image == activeImage) continue;
            ImageView view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
            view.setTag(image);
            view.setOnClickListener(new ClickDispatcher(this, 27));
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The URL comes from imageSource, which is the issue's PDF or null, and is sized to
            // maxWidth.
            Glide.with(view).load(ArticleImageUrls.getThumbnailUrl(imageSource, image, maxWidth)).into(view);
            setVisibility(VISIBLE);
        }
    }
}
