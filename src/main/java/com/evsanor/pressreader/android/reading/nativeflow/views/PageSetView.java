/*
 * Builds a preview of one or more publication pages inside this FrameLayout. bindPages clears
 * earlier children. It then either puts one page image in a CardView, or sets up a horizontal
 * RecyclerView whose PageSetAdapter calls back into createPageImage for each card. createPageImage
 * resolves the image URL, sizes the ImageView from the page's source dimensions, starts a Glide
 * load and can add an issue label. Its click handler reads pageSetCallback when the click happens,
 * so the callback from the latest bindPages call is the one notified.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import layout.ArticleLayoutManager;
import app.core.InterestCellBinder;
import app.core.PageImageUrlResolver;
import config.Config;
import decoration.InnerSpacingDecoration;
import decoration.OuterSpacingDecoration;
import app.glide.GlideRegistryModule;
import listeners.ArticleListener2;
import pageset.PageInfo;
import app.api.ImageUrls;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import app.ui.BaseViewHolder;
import app.ui.RecyclerAdapter;

import java.util.List;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.request.RequestOptions;

public class PageSetView extends FrameLayout {

    /**
     * Upper bound on a page preview's height in pixels: 400dp scaled by Config.density, for
     * example 800 px at density 2.0. It is computed once when the class is initialized, so a later
     * change to Config.density does not affect it.
     */
    public static final int MAX_PAGE_HEIGHT = (int)(400 * Config.density);

    public ArticleListener2 pageSetCallback;

    /**
     * Shared by every createPageImage call to turn the base thumbnail URL into a page-specific
     * URL.
     */
    public final PageImageUrlResolver imageUrlResolver = new PageImageUrlResolver();
    public boolean outerPaddingNeeded = true;

    /**
     * Set only by the single-page branch of bindPages, and null when that page got no image URL.
     */
    public ImageView singlePageView;

    public PageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOuterPaddingNeeded(boolean value) {
        outerPaddingNeeded = value;
    }

    /**
     * Rebuilds the content on each call. An empty list leaves the view empty but still stores the
     * callback. width caps the height of the multi-page strip, while layout supplies the width
     * used to fill a single page.
     */
    public final void bindPages(List<PageInfo> pages, int width, boolean isRtl, boolean needBottomLabel, ArticleListener2 callback, ArticleLayoutManager layout) {
        removeAllViews();
        pageSetCallback = callback;

        if (pages.isEmpty()) {
            return;
        }

        // A single page is shown full-width in a card with 2dp elevation and compatibility
        // padding.
        if (pages.size() == 1) {
            CardView cardView = new CardView(getContext());
            ViewCompat.setElevation(cardView, (int) (2 * Config.density));
            cardView.setUseCompatPadding(true);

            addView(cardView);

            // createPageImage adds the image, and the label if requested, into the card itself.
            singlePageView = createPageImage(pages.get(0), true, needBottomLabel, layout, cardView);
        } else {
            // Several pages scroll in a RecyclerView. Reverse layout makes the first page start
            // from the right in right-to-left mode.
            RecyclerView recyclerView = new RecyclerViewEx(getContext(), null);
            LinearLayoutManager manager = new PageSetLayoutManager(getContext());
            manager.setReverseLayout(isRtl);

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new PageSetAdapter(pages, layout));

            // Both decorations get 20dp spacing and the page list. Outer spacing is used unless
            // setOuterPaddingNeeded(false) was called before this bind.
            recyclerView.addItemDecoration(outerPaddingNeeded
                ? new OuterSpacingDecoration(isRtl, (int) (20 * Config.density), pages)
                : new InnerSpacingDecoration(isRtl, (int) (20 * Config.density), pages));

            // The strip height is the smaller of width and MAX_PAGE_HEIGHT, plus 20dp. For
            // example, at density 2.0 with width 1000 the height is 800 + 40 = 840 px.
            int resultHeight = width > MAX_PAGE_HEIGHT ? MAX_PAGE_HEIGHT : width;
            addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resultHeight + (int) (20 * Config.density)));
        }
    }

    /**
     * Returns null without touching parent when no base URL is obtained. Otherwise it adds the
     * ImageView, and the label if asked, to parent and returns the image.
     */
    public final ImageView createPageImage(PageInfo page, boolean fillWidth, boolean needBottomLabel, ArticleLayoutManager pageListener, ViewGroup parent) {
        String imageUrl = null;
        Service service = android.support.v4.media.session.d_2.d();
        // The base URL is looked up only when interest cells are enabled and a service is present.
        // In every other case the method returns at the empty check below.
        if (InterestCellBinder.isEnabled() && service != null) {
            imageUrl = ImageUrls.getThumbnailUrls(service).blockingGet();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        int thumnailWidth = page.sourceWidth;
        // Fill-width images take the layout width minus parent's horizontal padding and 30dp.
        // Other images use the page's own width.
        int imageWidth = fillWidth
            ? pageListener.width - parent.getPaddingLeft() - parent.getPaddingRight() - (int) (30 * Config.density)
            : page.width;
        // The height keeps the source aspect ratio. For example, width 300, sourceWidth 600 and
        // page height 1000 give 300 / 600 * 1000 = 500.
        int imageHeight = (int) (1.0f * imageWidth / thumnailWidth * page.getHeight());
        // Continuing the example at density 1.0, 500 exceeds 400, so a non-fill image becomes 400
        // / 500 * 300 = 240 wide and 400 high. A fill-width image keeps its width and only its
        // height is capped.
        if (imageHeight > MAX_PAGE_HEIGHT) {
            // Scale the width down by the same ratio as the capped height
            if (!fillWidth) {
                imageWidth = (int) (1.0f * MAX_PAGE_HEIGHT / imageHeight * imageWidth);
            }
            imageHeight = MAX_PAGE_HEIGHT;
        }
        // Resolver parameters carry the page identity, the source width and the page version.
        PageImageUrlResolver.Params params = new PageImageUrlResolver.Params(page.issueId, page.pageNumber,
                null, page.pageId, page.pageIndex, null, thumnailWidth, null, page.version);
        imageUrl = imageUrlResolver.resolve(imageUrl, params);
        RequestBuilder<Drawable> imageRequest = Glide.with(imageView.getContext()).load(imageUrl);

        // Fill-width images are fitted to the view; the others pass the computed width and
        // height to the request.
        if (fillWidth) {
            imageRequest.apply(RequestOptions.bitmapTransform(new FitCenter()));
        } else {
            imageRequest.apply(new RequestOptions().override(imageWidth, imageHeight));
        }
        imageRequest.into(imageView);
        parent.addView(imageView, new LinearLayout.LayoutParams(imageWidth, imageHeight));
        // The label is a 40dp-high strip as wide as the image, pinned to the bottom by gravity in
        // the CardView parents used here. Because it is added after the image, it draws on top of
        // it.
        if (needBottomLabel) {
            View bottomlabelView = LayoutInflater.from(imageView.getContext()).inflate(R.layout.page_set_bottom_label, null);
            TextView issueTitle = (TextView)bottomlabelView.findViewById(R.id.issue);
            issueTitle.setText(page.issueTitle);

            TextView issueDate = (TextView)bottomlabelView.findViewById(R.id.issue_date);
            issueDate.setText(page.issueDate);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, (int) (40 * Config.density));
            lp.gravity = Gravity.BOTTOM;
            parent.addView(bottomlabelView, lp);
        }
        // Reading the field at click time means a later bindPages redirects clicks from images
        // that already exist.
        imageView.setOnClickListener(v -> {
            if (pageSetCallback != null) {
                pageSetCallback.openPage(page);
            }
        });
        return imageView;
    }

    /**
     * Adapter for the multi-page strip. Each item is a CardView filled by createPageImage with
     * fillWidth false, so every page uses its own width and the height cap.
     */
    public final class PageSetAdapter extends RecyclerAdapter {
        public List<PageInfo> pages;
        public ArticleLayoutManager pageListener;

        public PageSetAdapter(List<PageInfo> pages, ArticleLayoutManager listener) {
            this.pages = pages;
            pageListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets a fresh card, and the holder constructor gives it 4dp elevation.
            return new PageViewHolder(new CardView(getContext()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PageViewHolder viewHolder = (PageViewHolder)holder;
            // Cards are reused, so the previous page's image and label are removed before
            // createPageImage adds new ones.
            viewHolder.cardView.removeAllViews();
            PageInfo pageInfo = pages.get(position);
            // Only the first page carries the issue label. previewImage is null if no URL was
            // found.
            viewHolder.previewImage = createPageImage(pageInfo, false, position == 0, pageListener, viewHolder.cardView);
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items.
            return pages != null ? pages.size() : 0;
        }
    }

    public final class PageViewHolder extends BaseViewHolder {
        public CardView cardView;
        public ImageView previewImage;

        public PageViewHolder(View view) {
            super(view);
            cardView = (CardView)view;
            ViewCompat.setElevation(cardView, (int) (4 * Config.density));
        }

        @Override
        public final void bind() {
            if (previewImage != null) {
                GlideRegistryModule.clearView(PageSetView.this.getContext(), previewImage);
            }
        }
    }
}
