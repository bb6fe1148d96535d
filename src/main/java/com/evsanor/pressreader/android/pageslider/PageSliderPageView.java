/*
 * One item of the page slider: it shows a page preview, the page label, a current-page marker and
 * a logo, sized to the page's width at a fixed image height. bind attaches a controller and a
 * page, gets the page range and width, marks the item current when the controller's current page
 * falls inside that range, and then calls refreshImage. An image comes from the controller's
 * imageCache when the cached bitmap is usable, and otherwise from a BitmapLoadTask run in the
 * background. loadSubscription holds the one running load, and cancelLoad disposes it before any
 * new load starts.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;

import go.u_2;

import imaging.BitmapDecoder;

import java.util.Objects;

import ko.b_2;

import app.core.locator.AppContainer;

import no.g_2;

import app.article2.Page;

import params.ExtraParams;

import config.Config;

import app.pageslider.items.BitmapLoadTask;

public class PageSliderPageView extends LinearLayout {
    public static int imageHeight;
    public final View currentIndicator;
    public final View dividerView;
    public final View rootView;
    public final TextView pageNumberView;
    public final ImageView previewImage;
    public PageSliderController controller;
    public Page page;
    public int[] pageRange;
    public boolean loaded;
    public g_2 loadSubscription;
    public View imageTint;
    public View logoView;
    public int itemWidth;

    static {
        // Read once when the class loads, so AppContainer must be ready before the first item view
        // is created.
        imageHeight = AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
        AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.slider_item_width);
    }

    public PageSliderPageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // getLayoutId runs from the constructor, so a subclass override executes before that
        // subclass's own fields are initialised. The layout must contain the tint and logo views,
        // which are later used without null checks.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        rootView = findViewById(R.id.pageSliderRoot);
        currentIndicator = findViewById(R.id.viewSliderCurrent);
        dividerView = findViewById(R.id.viewDivider);
        pageNumberView = (TextView) findViewById(R.id.txtPageNumber);
        previewImage = (ImageView) findViewById(R.id.imagePreview);
        imageTint = findViewById(R.id.imageTint);
        logoView = findViewById(R.id.logo);
    }

    public static int getImageHeight() {
        return imageHeight;
    }

    public static void applyImageTo(
            PageSliderPageView view,
            PageSliderController.PageBitmap pageBitmap) {
        // Static bridge to the private setImage for callers outside this class.
        view.setImage(pageBitmap);
    }

    public int getLayoutId() {
        return R.layout.page_slider_page;
    }

    public int computeWidth() {
        return BitmapDecoder.decodeBounds(page.issueLayout.getPublication(), page.number, imageHeight).outWidth;
    }

    public int getImageWidth() {
        return itemWidth;
    }

    private void setImage(PageSliderController.PageBitmap pageBitmap) {
        previewImage.setImageBitmap(pageBitmap.bitmap);
        imageTint.setVisibility(pageBitmap.placeholder ? VISIBLE : INVISIBLE);
        // The tint shows only for placeholders. The logo shows when loading has finished or there
        // is no bitmap, and it is hidden while a bitmap is still loading.
        logoView.setVisibility(pageBitmap.loaded || pageBitmap.bitmap == null ? VISIBLE : INVISIBLE);
    }

    public final void bind(PageSliderController pageSliderController, Page page, Page currentPage) {
        Page previousPage = this.page;
        this.page = page;
        // A null page hides the item, sets its width to zero and cancels any running load.
        setVisibility(page == null ? GONE : VISIBLE);
        if (this.page == null) {
            itemWidth = 0;
            cancelLoad();
            return;
        }
        this.controller = pageSliderController;
        // The range must be known before isCurrent is computed. For example, range {6,7} with
        // current page 7 marks this item current.
        pageRange = pageSliderController.getPageRange(page);
        boolean rightToLeft = page != null && page.issueLayout.isRightToLeft();
        pageNumberView.setGravity(rightToLeft ? Gravity.RIGHT : Gravity.LEFT);
        itemWidth = computeWidth();
        rootView.getLayoutParams().width = itemWidth;
        if (Config.showPageNumbers() && page != null) {
            pageNumberView.setText(page.label);
        }
        boolean isCurrent = false;
        if (currentPage != null) {
            int pageNum = currentPage.number;
            int[] range = pageRange;
            if (pageNum >= range[0] && pageNum <= range[range.length - 1]) {
                isCurrent = true;
            }
        }
        currentIndicator.setVisibility(isCurrent ? VISIBLE : INVISIBLE);
        View view = dividerView;
        if (view != null) {
            view.setVisibility(!isCurrent ? VISIBLE : INVISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
        float density = Config.density;
        // The logo is capped at 60 dp and kept 10 dp narrower than the item. For example, at
        // density 2 with itemWidth 100, min(80, 120) gives 80 px.
        layoutParams.width = Math.min(itemWidth - (int) (10 * density), (int) (60 * density));
        // Only a different page drops the old load and bitmap, so rebinding the same page keeps
        // what is shown.
        if (previousPage == null || !previousPage.equals(page)) {
            cancelLoad();
            previewImage.setImageBitmap(null);
        }
        refreshImage(false);
    }

    public final void cancelLoad() {
        g_2 consumerObserver = loadSubscription;
        // Disposes only a live observer, and clears the field in every case.
        if (consumerObserver != null && !consumerObserver.isDisposed()) {
            g_2 subscription = loadSubscription;
            Objects.requireNonNull(subscription);
            b_2.dispose(subscription);
        }
        loadSubscription = null;
    }

    public final void loadImage() {
        cancelLoad();
        PageSliderController pageSliderController = this.controller;
        Page page = this.page;
        int pageImageHeight = getPageImageHeight();
        u_2 pageSingle = null;
        // A usable cached bitmap is emitted directly, otherwise the page is decoded in the background
        synchronized (pageSliderController.imageCache) {
            PageSliderController.PageBitmap pageBitmap = pageSliderController.imageCache.get(page);
            if (pageBitmap != null) {
                Bitmap bitmap = pageBitmap.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // An unfinished placeholder loses its placeholder mark once the filter
                    // includes its page, so setImage stops tinting it.
                    if (pageBitmap.placeholder && !pageBitmap.loaded) {
                        ExtraParams filterRange = pageSliderController.pageFilter;
                        if (filterRange != null && filterRange.isIncluded(page.number)) {
                            pageBitmap.placeholder = false;
                        }
                    }
                    pageSingle = u_2.s(pageBitmap);
                }
            }
        }
        if (pageSingle == null) {
            BitmapLoadTask loadTask = new BitmapLoadTask(pageSliderController, page, pageImageHeight);
            // On a cache miss the bitmap is decoded at getPageImageHeight by a BitmapLoadTask.
            pageSingle = new to.b_2<>(loadTask).D(cp.a_2.c);
        }
        u_2 consumerSingle = pageSingle.u(ho.a_2.a());
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 25);
        g_2 consumerObserver = new g_2<>(dispatcher, lo.a_2.e);

        consumerSingle.d(consumerObserver);
        loadSubscription = consumerObserver;
    }

    /**
     * With forceReload a new load always starts. Otherwise nothing happens while a load is
     * running. When idle, an unfinished placeholder whose page the filter now includes is evicted
     * so a real image gets loaded, and any remaining cache entry is shown without starting a load.
     */
    public final void refreshImage(boolean forceReload) {
        if (page == null) {
            return;
        }
        // Set before any image arrives, including when the call only shows a cached bitmap.
        loaded = true;
        if (forceReload) {
            loadImage();
        } else {
            g_2 consumerObserver = loadSubscription;
            if (consumerObserver == null || consumerObserver.isDisposed()) {
                PageSliderController pageSliderController = controller;
                Page page = this.page;
                PageSliderController.PageBitmap bitmap;
                synchronized (pageSliderController.imageCache) {
                    PageSliderController.PageBitmap pageBitmap = pageSliderController.imageCache.get(page);
                    if (pageBitmap != null && !pageBitmap.loaded && pageBitmap.placeholder) {
                        ExtraParams filterRange = pageSliderController.pageFilter;
                        if (filterRange != null && filterRange.isIncluded(page.number)) {
                            pageSliderController.imageCache.remove(page);
                        }
                    }

                    bitmap = pageSliderController.imageCache.get(page);
                }
                if (bitmap != null) {
                    setImage(bitmap);
                } else {
                    loadImage();
                }
            }
        }
    }

    /**
     * This height is used for background decoding in loadImage; computeWidth sizes the item on its
     * own.
     */
    public int getPageImageHeight() {
        return imageHeight;
    }
}
