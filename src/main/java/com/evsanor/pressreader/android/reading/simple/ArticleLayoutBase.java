package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.article2.Article;
import app.article2.ArticleRegion;
import params.ExtraParams;

/**
 * Base of the article reading views: the article on show, its header image and, for a PDF issue,
 * the document its images can be cut from. Subclasses inflate the layout getLayoutId names.
 */
public abstract class ArticleLayoutBase extends FrameLayout {
    public Article article;
    public ArticleRegion activeImage;
    /** The PDF; null when images come from the image server. */
    public ExtraParams imageSource;

    public ArticleLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getLayoutId();

    public void setPdfController(ExtraParams controller) {
        imageSource = controller;
    }
}
