package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.article2.Article;
import ep.odyssey.PdfDocument;
import params.ExtraParams;

/**
 * A thumbnail of the page an article is on, shown over the reader. A new page slides in from the
 * side the reader moves towards. For a PDF issue the page is drawn from the PDF, otherwise it is
 * loaded from its image URL.
 */
public class AnimatedPagePreview extends AppCompatImageView {
    private static final long SLIDE_DURATION = 300;

    private ExtraParams pdfController;

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setPdfDocumentController(ExtraParams controller) {
        pdfController = controller;
    }

    /** Shows the article's start page; forward slides it in from the right, else from the left. */
    public void showPage(Article article, String imageUrl, boolean forward, boolean animate) {
        Bitmap rendered = null;
        if (pdfController != null && article.startPage != null) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels / 4;
            rendered = renderPage(pdfController.getDocument(article.startPage.number), width);
        }
        if (rendered != null) {
            Glide.with(this).clear(this);
            setImageBitmap(rendered);
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this).load(imageUrl).into(this);
        }
        animate().cancel();
        setVisibility(VISIBLE);
        setAlpha(1f);
        if (animate) {
            float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels / 4f;
            setTranslationX(forward ? width : -width);
            animate().translationX(0).setDuration(SLIDE_DURATION).setListener(null).start();
        } else {
            setTranslationX(0);
        }
    }

    /** The one-page document drawn at the given width, or null when it cannot be drawn. */
    private static Bitmap renderPage(PdfDocument document, int width) {
        if (document == null || document.getWidth(0) <= 0) return null;
        float zoom = (float) width / document.getWidth(0);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(document.getHeight(0) * zoom)), Bitmap.Config.ARGB_8888);
        if (document.renderPageToBitmapWithBackground(bitmap, 0, zoom, zoom, Color.WHITE)) return bitmap;
        bitmap.recycle();
        return null;
    }

    /** Fades from one alpha to the other and ends in the given visibility. */
    public void animateVisibility(int visibility, long duration, float fromAlpha, float toAlpha) {
        animate().cancel();
        if (getVisibility() == visibility && getAlpha() == toAlpha) return;
        setAlpha(fromAlpha);
        setVisibility(VISIBLE);
        animate().alpha(toAlpha).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(visibility);
            }
        }).start();
    }

    public void hide() {
        animateVisibility(View.GONE, SLIDE_DURATION, getAlpha(), 0f);
    }
}
