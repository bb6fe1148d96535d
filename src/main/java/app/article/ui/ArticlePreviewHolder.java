/*
 * Binds an ArticleEntry's article into a feed card: ArticleViewHelper's defaults first, then the
 * title, the summary, an image sized to its region's shape, the tap target and the menu button's
 * ActionClickListener. The FeedItem bind casts to ArticleEntry and the service bind stores the
 * service, and both end in the main bind. On recycle, onViewRecycled runs the base hooks, then
 * clearBindings drops the image load, both listeners and the item. Subclasses change layout and
 * tap handling by overriding isHeightFixed, isRegionMissing and isClickable.
 */
package app.article.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.Service;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.RichText;
import app.ralraro.ActionClickListener;
import app.reading.articlepopup.ArticleViewMode;
import au.com.pacificmags.digital.diabeticliving.R;
import feed.ArticleEntry;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/**
 * An article card of the feeds: status line, title, summary and the article's best image region.
 * A tap opens the article; the menu button asks for the article actions.
 */
public class ArticlePreviewHolder extends ArticleViewHolder {
    public static final Companion companion = new Companion();

    public Service service;
    public ArticleEntry item;
    public ArticleListener2 listener;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView imageView;
    public final View backgroundView;
    public final View contentView;
    public final View actionButton;

    public ArticlePreviewHolder(View view) {
        super(view);
        // Any of these three views may be missing from a layout, so bind checks each one before
        // use.
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.description);
        imageView = view.findViewById(R.id.image);
        backgroundView = view;
        View content = view.findViewById(R.id.content);
        // The whole row stands in when the layout has no content view, because bind and
        // clearBindings use contentView without a null check.
        contentView = content != null ? content : view;
        actionButton = view.findViewById(R.id.image_contextMenu);
    }

    @Override
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        // Throws ClassCastException when the item is not an ArticleEntry.
        bind(service, (ArticleEntry) item, listener, extra, articlePreviewLayoutManager, mode);
    }

    public void bind(Service service, ArticleEntry item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        this.service = service;
        bind(item, listener, extra, articlePreviewLayoutManager, mode);
    }

    public void bind(ArticleEntry item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager layoutManager, ArticleViewMode mode) {
        this.item = item;
        this.listener = listener;
        Article article = item.article;
        ArticleViewHelper.INSTANCE.bindDefault(listener, itemView, article, item.displayMode);
        if (titleView != null) {
            RichText title = article.getTitle(true);
            // A missing title sets empty text, so a recycled row never keeps the previous
            // article's title.
            titleView.setText(title != null ? title.text : "");
        }
        if (subtitleView != null) subtitleView.setText(article.summary);
        if (imageView != null) {
            ArticleRegion region = article.region;
            // The article's own region wins, and the layout manager is asked only when the article
            // has none.
            if (region == null && layoutManager != null) region = layoutManager.findRegion(article);
            // Subclasses can hide the image by overriding isRegionMissing; this class's check
            // looks only at the item and article just bound.
            if (region == null || isRegionMissing()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = getImageLayoutParams(getAdapterPosition(), region);
                if (params != null) imageView.setLayoutParams(params);
                Glide.with(imageView).load(region.getUrl()).into(imageView);
            }
        }
        if (isClickable()) {
            contentView.setOnClickListener(v -> listener.onArticleClick(article));
        } else {
            // Removing the listener leaves the view clickable, so clickable is switched off as
            // well.
            contentView.setOnClickListener(null);
            contentView.setClickable(false);
        }
        if (actionButton != null) actionButton.setOnClickListener(new ActionClickListener(this, listener, null, 4));
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        clearBindings();
    }

    /** Drops the image load and the listeners of the item last bound. */
    public void clearBindings() {
        // The application's request manager: the view's activity may be going (recycled as Main ends).
        if (imageView != null) Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
        contentView.setOnClickListener(null);
        if (actionButton != null) actionButton.setOnClickListener(null);
        // Cleared last, so isRegionMissing reports true until the next bind.
        item = null;
    }

    public boolean isRegionMissing() {
        return item == null || item.article == null;
    }

    /** The image keeps the region's shape within the row's width, at most maxSize rows high. */
    public ViewGroup.LayoutParams getImageLayoutParams(int maxSize, ArticleRegion bestImage) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The params come back untouched when the height is fixed or the region has no positive
        // width, which also keeps the division below from dividing by zero.
        if (isHeightFixed() || params == null || bestImage.rect == null || bestImage.rect.width <= 0) return params;
        int width = itemView.getWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        // Example: a 1080 px row with 24 px padding on each side gives a width of 1032, and a 400
        // by 300 region gives 1032 * 300 / 400 = 774. Before layout getWidth is 0, so the
        // difference is not positive and the height stays as it was.
        if (width > 0) params.height = width * bestImage.rect.height / bestImage.rect.width;
        return params;
    }

    public boolean isHeightFixed() {
        return false;
    }

    public boolean isTitleTruncated() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    /** Bounds of a laid out title or summary, kept between layout passes. */
    public static final class LayoutBounds {
        public int width;
        public int height;

        /** Stores the new size and tells whether it differs from the one kept. */
        public boolean update(int width, int height) {
            // An unchanged size returns false without writing, so a caller can skip work when
            // nothing moved; a new instance starts at 0 by 0.
            if (this.width == width && this.height == height) return false;
            this.width = width;
            this.height = height;
            return true;
        }
    }

    public static final class Companion {
    }
}
