package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import app.articles.Article
import app.library.LibraryItem
import params.ExtraParams
import radio.RadioArticle
import radio.RadioData

/**
 * Shows the issue page the radio is reading from, drawn from the PDF pages (pdfController)
 * at the view's width. Without a PDF page the picture is left empty.
 */
open class RadioPagePreview(context: Context) : FrameLayout(context) {

    companion object {
        /** The state a preview starts in: no page shown yet. */
        const val DEFAULT_STATE = 0
    }

    val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_START }
    var pdfController: ExtraParams? = null
    var libraryItem: LibraryItem? = null
    var radioData: RadioData? = null

    /** Position of the shown item among all items of radioData, -1 while it is not among them. */
    var currentIndex = -1
    private var pageNumber = 0

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun showRadioItem(radioItem: RadioArticle) {
        currentIndex = radioData?.sections?.flatMap { it.items }?.indexOf(radioItem) ?: -1
        pageNumber = radioItem.article?.pageNumber ?: 0
        refresh()
    }

    fun setup(article: Article) {
        pageNumber = article.pageNumber
        refresh()
    }

    /** Draws the current page again, e.g. once the view has its size. */
    fun refresh() {
        val document = pdfController?.getDocument(pageNumber)
        val pageWidth = document?.getWidth(0) ?: 0
        val targetWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        if (document == null || document.isReleased || pageWidth <= 0) {
            image.setImageBitmap(null)
            return
        }
        val zoom = targetWidth.toFloat() / pageWidth
        val bitmap = Bitmap.createBitmap(targetWidth, (document.getHeight(0) * zoom).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        document.renderPageToBitmapWithBackground(bitmap, 0, zoom, zoom, Color.WHITE)
        image.setImageBitmap(bitmap)
        resizeImage()
    }

    /** Gives the picture the height that keeps the page's proportions at the view's width. */
    fun resizeImage() {
        val drawable = image.drawable ?: return
        if (drawable.intrinsicWidth <= 0 || width <= 0) return
        image.layoutParams = image.layoutParams.apply { height = width * drawable.intrinsicHeight / drawable.intrinsicWidth }
    }
}
