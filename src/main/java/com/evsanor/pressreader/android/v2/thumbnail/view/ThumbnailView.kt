/*
 * Renders one catalog item as a thumbnail card: a cover image loaded through Glide, an optional
 * diagonal ribbon, and a control panel with title, date, author and download progress. bind is the
 * entry point. It stores the model, clears what the previous item left with resetThumbnail, then
 * runs bindThumbnail, updateRibbon and the control-panel setup in that order. The public flags
 * such as showTitle or thumbnailFitXy are read during bind, so they must be set before it. The
 * stored model is reused on attach to refresh the ribbon and subscribe to ServiceRequest events on
 * the main scheduler, and detaching cancels that subscription.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import app.account.MultiActionClickListener
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.article2.Article as ArticleContent
import au.com.pacificmags.digital.diabeticliving.R
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as BitmapTransform
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import app.config.DispatchingConsumer
import disposal.Disposer
import app.onboarding.LogoWatermarkDrawable
import app.bus.EventBus
import images.ImageSizes
import app.download.ui.ItemModel
import com.bumptech.glide.load.Key
import listeners.ThumbnailClickListener
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import requests.RequestListener
import schedulers.SchedulerProvider
import events.ThumbnailEvent as ServiceRequest
import config.Config
import io.reactivex.disposables.Disposable as Subscription
import transformations.FitXyTransformation
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.cos

/**
 * The layout is inflated in init through the open layoutId getter, so an override runs before any
 * subclass property is initialized and must not depend on subclass state.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {

        /**
         * A single drawable shared by every instance, used both as the image shown immediately and
         * as Glide's placeholder.
         */
        @JvmStatic
        val logoDrawable = LogoWatermarkDrawable()

        /**
         * Sums the bar's top margin and a height chosen the same way bind chooses it, so callers
         * can reserve space matching the panel bind produces. bind itself sets only the height,
         * not the margin.
         */
        fun getControlBarHeight(context: Context, isTitleOnlyLayout: Boolean): Int {
            val controlBarTopMargin: Int =
                context.resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_top_margin)
            val controlBarHeightResId =
                if (isTitleOnlyLayout) R.dimen.thumbnail_control_bar_title_only_height else R.dimen.thumbnail_control_bar_height
            return controlBarTopMargin + context.resources.getDimensionPixelOffset(
                controlBarHeightResId
            )
        }
    }

    open val layoutId: Int
        get() = R.layout.thumbnail_view

    private var subscription: Subscription? = null

    /**
     * Stays null until the first bind, so attaching before any bind refreshes nothing and
     * subscribes to nothing.
     */
    private var model: ItemModel? = null

    /**
     * When false, bindThumbnail sizes the image view to the model's width and height while
     * loading, then reverts it to wrap_content once the bitmap is ready.
     */
    var thumbnailSizeExplicit = false

    var showControlPanel = true

    var showTitle = true

    var showDate = true

    var showDownload = true

    var replaceTitleWithDate = false

    var showAuthor = false

    /**
     * Only checked for null here. Its value is not read.
     */
    var fakeThumbnailBackground: Int? = null

    var fakeThumbnailName: Boolean = false

    var fakeThumbnailAuthor: Boolean = false

    var thumbnailFitXy: Boolean = false

    init {
        LayoutInflater.from(context).inflate(layoutId, this)
        // Runs after inflation because it inspects the inflated thumbnail's layout params.
        checkThumbnailSize()
    }

    /**
     * True only when both dimensions are something other than wrap_content. For example, width
     * 100dp with wrap_content height gives false.
     */
    open fun checkThumbnailSize() {
        thumbnailSizeExplicit =
            findViewById<ImageView>(R.id.thumbnail).layoutParams.width != LayoutParams.WRAP_CONTENT
                    && findViewById<ImageView>(R.id.thumbnail).layoutParams.height != LayoutParams.WRAP_CONTENT
    }

    open fun bind(model: ItemModel) {
        this.model = model
        resetThumbnail()
        bindThumbnail(model)
        updateRibbon(model)
        val controlPanel = findViewById<LinearLayout>(R.id.control_panel)
        controlPanel.visibility = if (showControlPanel) View.VISIBLE else View.GONE
        if (showControlPanel) {

            // showControlPanel is always true inside this branch. A title with no date, no
            // download and no date replacement selects the shorter title-only height.
            val isTitleOnly = showControlPanel && showTitle && !showDate && !showDownload &&
                    !replaceTitleWithDate

            controlPanel.layoutParams.height = context.resources.getDimensionPixelOffset(
                if (isTitleOnly) R.dimen.thumbnail_control_bar_title_only_height else R.dimen.thumbnail_control_bar_height
            )

            val textLayoutParams =
                findViewById<LinearLayout>(R.id.text_container).layoutParams as LinearLayout.LayoutParams

            // && binds tighter, so this reads showTitle || (showDate && replaceTitleWithDate).
            val showTitleField = showTitle || showDate && replaceTitleWithDate
            val showTitleDate =
                model.source is ArticleContent // in case of article show title only under thumbnail

            // With showDate true, replaceTitleWithDate false and a non-article source, the date
            // gets its own field. Articles never show it.
            val showDateField = showDate && !replaceTitleWithDate && !showTitleDate

            val titleField = findViewById<TextView>(R.id.title)
            val dateField = findViewById<TextView>(R.id.date)
            val authorField = findViewById<TextView>(R.id.author)

            titleField.visibility = if (showTitleField) View.VISIBLE else View.GONE
            dateField.visibility = if (showDateField) View.VISIBLE else View.GONE
            authorField.visibility = if (showAuthor) View.VISIBLE else View.GONE

            if (showTitleField) {
                // If showTitle is true, the title wins even when replaceTitleWithDate is set. The
                // date goes into the title field only when showTitle is false.
                when {
                    showTitle -> titleField.text = model.title()
                    replaceTitleWithDate -> titleField.text = model.dateText(context)
                }

                // limit title rows
                titleField.setMaxLines(2)
                // Views are rebound, so a fixed height left by an earlier date-only bind must be
                // undone here.
                textLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT // clear explicit height

            } else {
                // fixed text height when no title is shown
                textLayoutParams.height =
                    resources.getDimensionPixelOffset(R.dimen.thumbnail_date_only_text_height)
            }
            if (showDateField) {
                dateField.text = model.dateText(context)
            }

            if (showAuthor) {
                authorField.text = model.author()
            }

            findViewById<DownloadProgressView>(R.id.download_progress).apply {
                visibility = if (showDownload) View.VISIBLE else View.GONE
                if (showDownload) {
                    bind(model.createStateHolder())
                }
            }

            // Because the panel has its own listener, taps on it are handled there rather than by
            // the card-wide listener set below.
            controlPanel.setOnClickListener(MultiActionClickListener(model, this, 15))
        }

        // Set even when the control panel is hidden, so the whole card stays clickable.
        setOnClickListener(ThumbnailClickListener(model, this))
    }

    /**
     * Only hides the panel and sets a background. Any image already set on the thumbnail stays.
     */
    fun showPlaceholder() {
        findViewById<LinearLayout>(R.id.control_panel).visibility = View.GONE
        findViewById<ImageView>(R.id.thumbnail).apply {
            setBackgroundResource(R.drawable.publications_placholder)
        }
    }

    /**
     * Also called from onAttachedToWindow, so the ribbon reflects the model's current ribbon type
     * each time the view is reattached.
     */
    fun updateRibbon(model: ItemModel) {
        val ribbonType = model.ribbon()
        val showRibbon = ribbonType != ItemModel.RibbonType.None
        findViewById<View>(R.id.ribbon).apply {
            visibility = if (showRibbon) View.VISIBLE else View.GONE
            if (showRibbon) {
                setupRibbon(ribbonType)
            }
        }
    }

    /**
     * Clears labels and the image first, then either shows the no-cover fallback and returns, or
     * starts a Glide load when the cover changed and the size is valid.
     */
    fun bindThumbnail(model: ItemModel) {
        val imageView = findViewById<ImageView>(R.id.thumbnail)
        if (!thumbnailSizeExplicit) {
            imageView.layoutParams.width = model.width
            imageView.layoutParams.height = model.height
        }
        val cover = model.getThumbnail()
        val isValidSize = ImageSizes.isValid(model.width, model.height)
        // Where no load follows, the previous item's pending load is cancelled, so it never
        // lands in this view later.
        if (cover == null || !isValidSize) Glide.with(context).clear(imageView)
        // Resource 0 clears the current image, so a stale cover is never shown while the new one
        // is prepared.
        imageView.setImageResource(0)

        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        val titleField = findViewById<TextView>(R.id.thumbnail_title)
        titleField.text = ""
        val authorField = findViewById<TextView>(R.id.thumbnail_author)
        authorField.text = ""

        // With no cover, the optional fake placeholder image, title and author stand in for it. No
        // Glide load is made.
        if (cover == null) {
            // set placeholder in case if cover is absent
            if (fakeThumbnailBackground != null) {
                imageView.setImageResource(R.drawable.books_placeholder)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            if (fakeThumbnailName) {
                titleField.text = model.title()
                titleField.visibility = View.VISIBLE
            }

            if (fakeThumbnailAuthor) {
                authorField.text = model.author()
                authorField.visibility = View.VISIBLE
            }

            return
        }

        // The tag holds the cover's hash, so calling bindThumbnail again for the same cover skips
        // reloading. resetThumbnail sets the tag to 0, so a call through bind starts a fresh load.
        val thumbnailId = cover.hashCode()
        if (imageView.tag != thumbnailId && isValidSize) {
            imageView.tag = thumbnailId

            // make background visible to demonstrate thumbnail placeholder while related image is
            // loading
            imageView.setBackgroundResource(R.drawable.publications_placholder)
            imageView.setImageDrawable(logoDrawable)

            // thumbnailFitXy picks a plain stretch to the model's size. Otherwise the model's own
            // bitmap processing runs inside ThumbnailTransformation.
            Glide.with(context).asBitmap()
                .load(cover)
                .placeholder(logoDrawable)
                .transform(
                    if (thumbnailFitXy)
                        FitXyTransformation(
                            model.width,
                            model.height
                        )
                    else
                        ThumbnailTransformation(model, cover)
                )
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(resource: Bitmap): Boolean {
                        // Returning to wrap_content lets the view take the transformed bitmap's
                        // own size instead of the provisional model size.
                        if (!thumbnailSizeExplicit) {
                            imageView.layoutParams.width = LayoutParams.WRAP_CONTENT
                            imageView.layoutParams.height = LayoutParams.WRAP_CONTENT
                        }

                        // hide unnecessary labels for thumbnails
                        titleField.visibility = View.GONE
                        authorField.visibility = View.GONE

                        return false
                    }

                    // On failure nothing changes, so the logo placeholder and background remain.
                    override fun onLoadFailed(exception: GlideException?) {}
                })
                .into(imageView)
        }
    }

    /**
     * Also detaches the download progress view from the previous model and clears its disposables,
     * so that item's progress updates stop reaching this view.
     */
    open fun resetThumbnail() {
        findViewById<ImageView>(R.id.thumbnail).apply {
            tag = 0
            setBackgroundResource(0)
            setImageDrawable(null)
        }
        findViewById<DownloadProgressView>(R.id.download_progress).apply {
            model = null
            disposables.clear()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        model?.let {
            updateRibbon(it)
            // A new subscription replaces the field on each attach. The previous one was cancelled
            // on detach.
            subscription = EventBus.ofType(ServiceRequest::class.java)
                .observeOn(SchedulerProvider.main())
                .subscribe(DispatchingConsumer(this, it, 19))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The field is not nulled, but it is overwritten on the next attach.
        subscription?.let { Disposer.cancel(it) }
    }

    /**
     * Rotates the label 45° around its top-left corner and shifts it so it crosses the card
     * corner. With width 100px, height 20px and Config.density 2, da is about -70.71 and db about
     * 14.14, so translationX is about -46.57 and translationY is -20.
     */
    open fun setupRibbon(ribbonType: ItemModel.RibbonType) {
        val ribbon = findViewById<TextView>(R.id.ribbon)
        val layoutParams = ribbon.layoutParams as MarginLayoutParams

        val angle = 45.0
        val da = -(cos(Math.toRadians(angle))) * layoutParams.width
        val db = (cos(Math.toRadians(angle))) * layoutParams.height

        ribbon.translationX = (da + db + (5 * Config.density).toInt()).toFloat()
        ribbon.translationY = -layoutParams.height.toFloat()
        ribbon.pivotY = 0f
        ribbon.pivotX = 0f

        ribbon.rotation = 45F

        // SampleIssue and SampleBook share the same text, and only the color below tells them
        // apart. Other types get an empty label.
        ribbon.text = when (ribbonType) {
            ItemModel.RibbonType.Free -> resources.getString(R.string.ribbon_free)
            ItemModel.RibbonType.SampleIssue -> resources.getString(R.string.ribbon_sample)
            ItemModel.RibbonType.SampleBook -> resources.getString(R.string.ribbon_sample)
            ItemModel.RibbonType.New -> resources.getString(R.string.ribbon_new)
            ItemModel.RibbonType.Sponsored -> resources.getString(R.string.ribbon_sponsored)
            else -> ""
        }
        ribbon.isAllCaps = true

        val color = when (ribbonType) {
            ItemModel.RibbonType.SampleBook -> R.color.ribbon_book_sample_background
            else -> R.color.pressreader_main_green
        }
        ribbon.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    /**
     * Runs the model's processBitmap on the loaded cover. Equality and the disk cache key come
     * from the model and cover hashes taken at construction, so Glide treats two transformations
     * with the same hashes as interchangeable when caching.
     */
    private class ThumbnailTransformation(
        model: ItemModel,
        coverObject: Any
    ) : BitmapTransform() {

        private val cacheKey = "PR_ThumbnailTransformation"
        /**
         * Fixed prefix bytes in Glide's key charset, so keys from this transformation differ from
         * those of other transformations.
         */
        private val keyBytes: ByteArray = cacheKey.toByteArray(Key.CHARSET)

        // weak reference, so the transformation does not keep the model alive
        private val modelRef: WeakReference<ItemModel> = WeakReference(model)

        // model and cover hashes are part of the cache key
        private val modelHash = model.hashCode()

        private val objectHash = coverObject.hashCode()

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(keyBytes)
            // Each hash is written as four big-endian bytes after the prefix, matching the fields
            // used by equals and hashCode.
            messageDigest.update(ByteBuffer.allocate(4).putInt(modelHash).array())
            messageDigest.update(ByteBuffer.allocate(4).putInt(objectHash).array())
        }

        /**
         * Must agree with updateDiskCacheKey and hashCode. Results are keyed by the two hashes,
         * not by the model instance itself.
         */
        override fun equals(other: Any?): Boolean {
            return other is ThumbnailTransformation
                    && modelHash == other.modelHash && objectHash == other.objectHash
        }

        override fun hashCode() = ((cacheKey.hashCode() * 31 + modelHash) * 31 + objectHash)

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outputWidth: Int,
            outputHeight: Int
        ): Bitmap {
            // If the model has been collected, or processBitmap returns null, the bitmap passes
            // through unchanged.
            val model = modelRef.get() ?: return toTransform
            return model.processBitmap(toTransform) ?: toTransform
        }
    }
}
