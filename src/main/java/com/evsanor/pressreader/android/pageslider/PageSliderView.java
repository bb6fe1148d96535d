/*
 * Builds a two-strip page slider: a section list (horizontal on tablets, vertical on phones) and a
 * horizontal strip of page spreads whose scroll positions are kept proportional to each other.
 * setIssue groups the issue's pages by section, pairs pages into spreads, queues the pages the
 * page filter reports as available, and installs both adapters around one shared controller that
 * holds the issue, disposables and image cache. activeRecycler records which strip the user is
 * driving, so each scroll listener copies only that strip's scroll to the other one. On tablets
 * positionSectionLabel slides the section title along the page strip and dims the matching page
 * labels. Detaching cancels work, releases the document and drops both adapters.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PostedActions;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.p0_2;
import androidx.appcompat.widget.t0_2;
import androidx.appcompat.widget.u0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article2.Page;
import app.callbacks3.ClickDispatcher;
import app.callbacks3.ClickHandler;
import app.callbacks3.NewspaperViewHolder;
import config.Config;
import app.core.locator.AppContainer;
import app.io.IoUtils;
import app.library.LibraryItem;
import app.listeners.SliderClickListener;
import app.navigation2.AppNavigator;
import app.pageslider.items.PageItem;
import app.pageslider.items.PageSliderAdapter;
import app.pageslider.items.PageViewHolder;
import app.pageslider.items.ScrollFadeHolder;
import app.pageslider.items.SectionAdapter;
import app.pageslider.items.SectionItem;
import app.pageslider.items.TouchDispatcher;
import params.ExtraParams;
import app.ui.ConfigChangeCallbacks;

import au.com.pacificmags.digital.diabeticliving.R;

import com.braze.ui.inappmessage.ClickBlocker;
import com.evsanor.pressreader.android.NewspaperView;

import ep.odyssey.PdfDocument;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The layout comes from getLayout, and subclasses can replace the page decoration and the page
 * adapter. The constructor picks the tablet or phone section list once.
 */
public class PageSliderView extends RelativeLayout {
    public static final int DEFAULT_FLAGS = 0;

    public final RecyclerView sectionRecycler;
    public final RecyclerView pageRecycler;
    /**
     * Read once from app config at construction. When false, the page strip's parent is hidden and
     * getPagesHeight reserves no image height.
     */
    public final boolean showPageImages;
    /**
     * 5 scaled by the display density factor; used as the gap between the section label and the
     * next section's label.
     */
    public final int pageSpacing;
    /**
     * Created with this view as owner and passed to both adapters. It holds the issue (viewer),
     * the page filter document, the groupings and queues, the disposables and the image cache.
     */
    public final PageSliderController controller = new SliderController(this);
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow. A configuration
     * change only remeasures and redraws the sections when both adapters have items and the
     * controller is initialized.
     */
    public final ConfigChangeCallbacks componentCallbacks = new ConfigChangeCallbacks() {
        @Override
        public final void onConfigurationChanged(@NonNull Configuration newConfig) {
            if (hasAdapters() && controller.initialized) {
                SectionAdapter adapter = (SectionAdapter) sectionRecycler.getAdapter();
                adapter.measureSections();
                adapter.notifyDataSetChanged();
                // Posted 200 ms later so it runs after the relayout that notifyDataSetChanged
                // schedules.
                postDelayed(new PostedActions(PageSliderView.this, 8), 200);
            }
        }

        @Override
        public final void onTrimMemory(int level) {
            // Eviction runs while holding the cache object's monitor, which excludes any other
            // code that synchronizes on the same cache.
            synchronized (controller.imageCache) {
                controller.imageCache.evictAll();
            }
        }
    };
    /**
     * The strip the user is currently driving (sectionRecycler or pageRecycler), or null. Each
     * sync copies scroll only from this strip, so the programmatic scroll it causes on the other
     * strip is not copied back. When it is null, neither strip's scroll is copied.
     */
    public View activeRecycler;
    public TextView sectionLabel;
    public NewspaperViewHolder newspaperHost;
    public Handler handler = new Handler();
    /**
     * The holder whose page labels updateHighlight last hid. It is held weakly so a recycled
     * holder is not kept alive, and its labels are restored to full alpha before another holder is
     * highlighted.
     */
    public WeakReference<PageViewHolder> highlightedHolder;
    /**
     * Set in onDetachedFromWindow; after that setSliderShown takes its bail-out path. Volatile, so
     * reads on other threads see the write.
     */
    public volatile boolean detached;

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPageImages = AppContainer.get().getConfig().pageThumbnailsEnabled;
        LayoutInflater.from(context).inflate(getLayout(), this);
        setOnClickListener(ClickBlocker.INSTANCE);

        final ImageView btnBack = findViewById(R.id.back);
        final View btnHide = findViewById(R.id.hide_page_slider);
        if (btnBack != null) {
            btnBack.setVisibility(isTablet() ? View.VISIBLE : View.GONE);
            btnBack.setOnClickListener(new ClickDispatcher(this, 18));
        }
        if (btnHide != null) {
            btnHide.setOnClickListener(new SliderClickListener(this, 14));
        }
        setFocusable(true);

        // Scaled by Config.density; with density 2 this is 10 px.
        pageSpacing = (int) (5 * Config.density);
        sectionLabel = findViewById(R.id.txtSection);

        // Tablets get a horizontal section strip with previous/next buttons. Phones get a vertical
        // list whose first and last items are padded so that either end can reach the list's
        // vertical centre.
        if (isTablet()) {
            final View sectionViewParent = findViewById(R.id.sectionViewParent);
            if (sectionViewParent != null) {
                sectionViewParent.setVisibility(VISIBLE);
            }
            sectionRecycler = findViewById(R.id.sectionView);
            sectionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

            final View btnSectionPrev = findViewById(R.id.btnSectionPrev);
            final View btnSectionNext = findViewById(R.id.btnSectionNext);
            btnSectionPrev.setOnClickListener(new com.braze.ui.inappmessage.ClickListeners(this, 14));
            btnSectionNext.setOnClickListener(new ClickHandler(this, 15));
        } else {
            sectionRecycler = findViewById(R.id.sectionViewPhone);
            sectionRecycler.setVisibility(VISIBLE);
            sectionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            sectionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    boolean first = position == 0;
                    boolean last = position == sectionRecycler.getAdapter().getItemCount() - 1;
                    // The first item gets a top offset of half the list height minus 44 scaled
                    // units, and the last item a bottom offset of half the list height. Example: a
                    // 600 px list at density 2 gives the first item 300 - 88 = 212 px on top and
                    // the last item 300 px below. That is the centre line getSectionScroll
                    // measures against.
                    outRect.set(0, first ? (int) (sectionRecycler.getMeasuredHeight() / 2.0f - (int) (44 * Config.density)) : 0,
                            0, last ? (int) (sectionRecycler.getMeasuredHeight() / 2.0f) : 0);
                }
            });
        }

        final View pageViewParent = findViewById(R.id.pageViewParent);
        // The height is fixed before layout: image height plus 50 scaled units, or only the 50
        // when thumbnails are off.
        pageViewParent.getLayoutParams().height = getPagesHeight();
        if (!showPageImages) {
            pageViewParent.setVisibility(View.GONE);
        }
        pageRecycler = findViewById(R.id.pageView);
        pageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pageRecycler.addItemDecoration(createPageItemDecoration());
        // Every page-strip scroll goes through syncPageViewScroll. That mirrors the scroll to the
        // sections when the page strip is active, and it always repositions the section label.
        pageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncPageViewScroll();
            }
        });
        pageRecycler.setOnTouchListener(new com.braze.ui.PageSliderTouchListener(this, 2));
        // A section-strip scroll mirrors to the page strip when the section strip is active. On
        // phones it also reapplies each visible section holder's fade.
        sectionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncSectionScroll(PageSliderView.this);
                refreshSectionHolders();
            }
        });

        sectionRecycler.setOnTouchListener(new TouchDispatcher(this, 0));
    }

    /**
     * Maps the section strip's scroll onto the page strip. The page strip's scrollable range
     * (contentWidth minus the visible width) is divided by the section content size to get a
     * scale. The scaled section scroll is then turned into an item index and an offset by summing
     * item widths. Example: contentWidth 3000, visible width 1000 and section size 500 give scale
     * 4, so a section scroll of 120 becomes 480. With 300 px items the loop stops at i = 1 (300 +
     * 300 >= 480) and scrolls with offset 300 - 480 = -180.
     */
    public static void syncSectionScroll(PageSliderView pageSliderView) {
        if (pageSliderView.sectionRecycler == pageSliderView.activeRecycler && pageSliderView.hasAdapters()) {
            PageSliderAdapter pageAdapter = (PageSliderAdapter) pageSliderView.pageRecycler.getAdapter();
            int scrollDelta = pageAdapter.contentWidth - pageSliderView.getPagesWidth();
            float scale = scrollDelta * 1.0f / pageSliderView.getSectionContentSize();
            int scroll = (int) (pageSliderView.getSectionScroll() * scale);

            int x = 0;
            for (int i = 0; i < pageAdapter.getItemCount(); i++) {
                final PageItem pageItem = pageAdapter.getItem(i);
                int itemWidth = pageItem.totalWidth();
                if (x + itemWidth >= Math.abs(scroll)) {
                    ((LinearLayoutManager) pageSliderView.pageRecycler.getLayoutManager()).scrollToPositionWithOffset(i, x - scroll);
                    break;
                }
                x += itemWidth;
            }

            pageSliderView.post(new t0_2(pageSliderView, 9));
        }
    }

    /**
     * Rebuilds the page strip's absolute horizontal scroll: the widths of all items before the
     * first visible one, plus how far that item is scrolled past the left edge. Item 0 carries
     * PageOffsetDecoration's leading gap. While it sits at or right of the edge, the scroll is
     * |left - gap|; otherwise the gap is added. Example with gap 20: left 20 gives 0 and left 12
     * gives 8. With no visible item (-1) the result is 0.
     */
    private int getPageViewScrollX() {
        if (!hasAdapters()) {
            return 0;
        }
        PageSliderAdapter rda = (PageSliderAdapter) pageRecycler.getAdapter();
        LinearLayoutManager lm = (LinearLayoutManager) pageRecycler.getLayoutManager();
        int fvp = lm.findFirstVisibleItemPosition();

        int x = 0;
        for (int i = 0; i < fvp; i++) {
            x += rda.getItem(i).totalWidth();
        }

        if (fvp >= 0) {
            RecyclerView.ViewHolder vh = pageRecycler.findViewHolderForAdapterPosition(fvp);
            if (vh != null) {
                x += Math.abs(vh.itemView.getLeft());
                if (fvp == 0) {
                    if (vh.itemView.getLeft() >= 0) {
                        x = Math.abs(vh.itemView.getLeft() - rda.getItem(0).gap);
                    } else {
                        x += rda.getItem(0).gap;
                    }
                }
            }
        }

        return Math.max(0, x);
    }

    /**
     * Before the strip has been laid out its width is 0, so the display width is used instead and
     * the ratios computed early are not built on zero.
     */
    private int getPagesWidth() {
        final int width = pageRecycler.getWidth();
        return width > 0 ? width : Config.getDisplaySize(getContext()).x;
    }

    /**
     * The section strip's scrollable length: the total measured section size, minus the visible
     * width when the strip is horizontal. When that is zero or less, because all sections fit, the
     * full total is returned. The vertical phone list subtracts nothing.
     */
    private int getSectionContentSize() {
        SectionAdapter sa = (SectionAdapter) sectionRecycler.getAdapter();
        int v = sa.totalSize;
        if (((LinearLayoutManager) sectionRecycler.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
            v -= sectionRecycler.getWidth();
        }
        return v <= 0 ? sa.totalSize : v;
    }

    /**
     * Sums section sizes to express how far the section strip has scrolled. Horizontally, each
     * holder fully off the left edge (right <= 0) adds its measured size, and the first holder
     * still on screen adds how far its left edge is past the edge; the walk stops there.
     * Vertically, progress is measured against the centre line. Sections without a laid-out holder
     * add their whole size in both orientations.
     */
    private int getSectionScroll() {
        if (!hasAdapters()) {
            return 0;
        }
        final SectionAdapter sa = (SectionAdapter) sectionRecycler.getAdapter();
        final LinearLayoutManager lm = (LinearLayoutManager) sectionRecycler.getLayoutManager();
        // Only a nominal x extent for the RectF tests; every rectangle shares it, so only the
        // vertical extents decide overlap.
        final int width = (int) (20 * Config.density);

        float y = 0;
        final float rvCenter = sectionRecycler.getMeasuredHeight() / 2.0f;

        for (int i = 0; i < sa.getItemCount(); i++) {
            final RecyclerView.ViewHolder vh = sectionRecycler.findViewHolderForLayoutPosition(i);
            if (vh != null) {
                if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
                    y += vh.itemView.getRight() <= 0 ? sa.getSection(i).measuredSize : Math.abs(vh.itemView.getLeft());
                    if (vh.itemView.getRight() >= 0) {
                        break;
                    }
                } else {
                    // The walk stops before counting a section whose view starts at or below the
                    // centre, and stops after counting the first one whose view reaches the
                    // centre.
                    if (vh.itemView.getTop() >= rvCenter) {
                        break;
                    }

                    final RectF r1 = new RectF(0, vh.itemView.getTop(), width, vh.itemView.getBottom());
                    final RectF r2 = new RectF(0, rvCenter - sa.getSection(i).measuredSize, width, rvCenter);
                    if (r1.intersect(r2)) {
                        final RectF r3 = new RectF(0, Math.max(r1.top, r2.top), width, Math.min(r1.bottom, r2.bottom));
                        // The band [centre - size, centre] is compared with the view's extent.
                        // Example: centre 300 and size 100 give a band of 200..300. A view
                        // spanning 250..350 overlaps it by 50, and its top 250 lies below the band
                        // top 200, so 50 is added. A view starting above the band adds its size
                        // minus the overlap. The last section always adds the overlap.
                        y += (r1.top > r2.top || i == sa.getItemCount() - 1) ? r3.height() : (sa.getSection(i).measuredSize - r3.height());
                    } else {
                        y += sa.getSection(i).measuredSize;
                    }

                    if (vh.itemView.getBottom() >= rvCenter) {
                        break;
                    }
                }
            } else {
                y += sa.getSection(i).measuredSize;
            }
        }

        return Math.max(0, (int) y);
    }

    /**
     * Rebuilds all slider data for an issue that has a layout; a null issue or a missing layout
     * does nothing. Old load and render work is cancelled first. The grouping and page queue are
     * set before loadPages starts. pageGroups and pendingLoads are built before the adapters are
     * created around the controller.
     */
    public final void setIssue(final LibraryItem issue) {
        if (issue != null && issue.layout != null) {
            controller.loadDisposables.clear();
            controller.renderDisposables.clear();
            controller.viewer = issue;
            ExtraParams previousDocument = controller.pageFilter;
            boolean pdfSupported = PdfDocument.isPDFSupported();
            // A page filter document is created only when PDF rendering is supported and the issue
            // has a PDF. Otherwise pageFilter is null and no pages are queued.
            if (pdfSupported && issue.hasPdf()) {
                controller.pageFilter = new ExtraParams(issue, false);
            } else {
                controller.pageFilter = null;
            }
            // The old document is released only after its replacement is stored, so the controller
            // does not keep pointing at the released one.
            if (previousDocument != null) {
                previousDocument.release();
            }

            // group the pages by the section they belong to
            HashMap<Integer, List<Page>> sectionPages = new HashMap<>();
            // Walks the flat page list once, taking pages from the front. Each section index
            // collects pages whose non-empty section name equals the section page's name, or whose
            // number equals the section's number, and stops at the first page that matches
            // neither. Example: sections A (page 1) and B (page 4) over pages 1–6 named
            // A,A,A,B,B,B give index 0 pages 1–3 and index 1 pages 4–6. Pages left after the last
            // section's run are not grouped.
            if (!controller.released) {
                List<Page> sections = controller.viewer.layout.getSectionPages();
                ArrayList<Page> pages = new ArrayList<>(controller.viewer.layout.getPages(true));
                for (int i = 0; i < sections.size() && !controller.released; i++) {
                    Page section = sections.get(i);
                    sectionPages.put(i, new ArrayList<>());
                    while (pages.size() > 0 && !controller.released) {
                        Page page = pages.get(0);
                        String title = page.sectionName;
                        boolean sameSection = title != null && title.length() != 0
                                && section.sectionName.equals(page.sectionName);
                        if (!sameSection && page.number != section.number) {
                            break;
                        }
                        sectionPages.get(i).add(pages.remove(0));
                    }
                }
            }
            controller.pagesByGroup = sectionPages;

            if (controller.pageFilter != null) {
                // Page numbers here are 1-based, from 1 to getPageCount.
                for (int i = 1; i <= controller.viewer.getPageCount(); i++) {
                    if (controller.pageFilter.isPageAvailable(i)) {
                        synchronized (controller.queuedPages) {
                            controller.queuedPages.add(i);
                        }
                    }
                }
            }
            // Added to loadDisposables so the next setIssue, refreshPageState or detach can cancel
            // it.
            controller.loadDisposables.add(controller.loadPages());
            controller.refresh();

            // pair each page with the following one to build spreads
            controller.pageGroups = new ArrayList<>();
            List<Page> allPages = controller.viewer.layout.getPages(true);
            for (int i = 0; i < allPages.size(); i++) {
                Page page = allPages.get(i);
                // Page 1 stands alone. Any other page takes its next page as the right half, and
                // the loop then skips that partner. A right-to-left issue leaves its last page
                // single when that page's number is even. Example: pages 1–5 left to right give
                // [1], [2,3], [4,5].
                Page candidate = page.number != 1 ? page.getNext() : null;
                Page paired = null;
                if (!controller.viewer.isRightToLeft() || page.number != allPages.size() || page.number % 2 != 0) {
                    paired = candidate;
                }
                PageItem item = new PageItem();
                item.leftPage = page;
                item.rightPage = paired;
                controller.pageGroups.add(item);
                if (paired != null) {
                    i++;
                }
            }

            controller.pendingLoads = new ArrayList<>();
            for (Page section : controller.viewer.layout.getSectionPages()) {
                // One SectionItem per section page, carrying the page range the controller
                // computes for it.
                controller.pendingLoads.add(new SectionItem(section, controller.getPageRange(section)));
            }

            // When onSectionBound fires, the section strip becomes active and that section's page
            // becomes current. scrollToCurrentPage(true, true) then clears activeRecycler if it
            // has to move the page strip, so the move is not copied back to the sections. A
            // section update is scheduled 200 ms later.
            sectionRecycler.setAdapter(new SectionAdapter(AppNavigator.findActivity(getContext()), controller) {
                @Override
                public final void onSectionBound(@NonNull ScrollFadeHolder holder) {
                    scheduleSectionUpdate(holder.config.page.number);

                    activeRecycler = sectionRecycler;
                    controller.setCurrentPage(holder.config.page);
                    scrollToCurrentPage(true, true);
                }
            });

            pageRecycler.setAdapter(createPageAdapter());

            // Starts the section strip at the section whose page number equals the issue's current
            // page.
            sectionRecycler.scrollToPosition(getSectionSelectedIndex(issue));
        }
    }

    /**
     * Linear search over the section pages. It returns NO_POSITION when the current page is not
     * itself the first page of a section.
     */
    private int getSectionSelectedIndex(LibraryItem issue) {
        final List<Page> sections = issue.layout.getSectionPages();
        // Unboxed in the comparison below, so currentPage must not be null.
        final Integer sectionNumber = issue.currentPage;

        for (int i = 0; i < sections.size(); i++) {
            final Page p = sections.get(i);
            if (p.number == sectionNumber) {
                return i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * Restarts page loading only when an issue is set and no subscription exists. Earlier load
     * work is cleared first, so loadDisposables tracks a single loadPages run.
     */
    public final void refreshPageState() {
        if (controller.viewer != null && controller.subscription == null) {
            controller.loadDisposables.clear();
            controller.loadDisposables.add(controller.loadPages());
        }
    }

    /**
     * Guard for the sync, scroll and show routines. Both strips must have adapters with at least
     * one item before they cast adapters or walk item positions.
     */
    public final boolean hasAdapters() {
        SectionAdapter sa = (SectionAdapter) sectionRecycler.getAdapter();
        PageSliderAdapter rda = (PageSliderAdapter) pageRecycler.getAdapter();
        return sa != null && rda != null && sa.getItemCount() > 0 && rda.getItemCount() > 0;
    }

    /**
     * Example at density 2 with a 120 px image: 120 + 100 = 220 px; with thumbnails off, 100 px.
     */
    public int getPagesHeight() {
        return (showPageImages ? PageSliderPageView.getImageHeight() : 0) + (int) (50 * Config.density);
    }

    /**
     * The inverse of syncSectionScroll. It divides the page strip's absolute scroll by the same
     * ratio and places section item 0 at minus that offset, which scrolls the sections by that
     * amount even when item 0 is off screen. Example: page range 2000 and section size 500 give
     * ratio 4, so a page scroll of 800 puts the sections at 200.
     */
    public final void syncPageViewScroll() {
        if (pageRecycler == activeRecycler) {
            if (!hasAdapters()) {
                return;
            }

            PageSliderAdapter ada = (PageSliderAdapter) pageRecycler.getAdapter();
            LinearLayoutManager lmb = (LinearLayoutManager) sectionRecycler.getLayoutManager();
            int bx = ada.contentWidth - getPagesWidth();
            float ratio = bx * 1.0f / getSectionContentSize();
            int c = (int) (getPageViewScrollX() / ratio);
            lmb.scrollToPositionWithOffset(0, -c);
        }

        positionSectionLabel();
    }

    /**
     * Phones only. findContainingItemView skips children that are not list items; each real
     * section holder reapplies its scroll fade.
     */
    public final void refreshSectionHolders() {
        if (!isTablet()) {
            for (int i = 0; i < sectionRecycler.getChildCount(); i++) {
                View view = sectionRecycler.getChildAt(i);
                View view1 = sectionRecycler.findContainingItemView(view);
                ScrollFadeHolder vh = (ScrollFadeHolder) (view1 == null ? null : sectionRecycler.getChildViewHolder(view1));
                if (vh != null) {
                    vh.applyScrollFade();
                }
            }
        }
    }

    /**
     * Hands control to the page strip and immediately copies its scroll to the section strip.
     */
    public void showPageView() {
        activeRecycler = pageRecycler;
        syncPageViewScroll();
    }

    /**
     * Moves the section strip one item past its fully visible range: prev goes to the item before
     * the first, otherwise to the item after the last. Nothing happens when no item is completely
     * visible (-1).
     */
    public final void scrollPageBy(boolean prev) {
        LinearLayoutManager lm = (LinearLayoutManager) sectionRecycler.getLayoutManager();
        int positionStart = lm.findFirstCompletelyVisibleItemPosition();
        int positionEnd = lm.findLastCompletelyVisibleItemPosition();

        if (positionStart != -1 && positionEnd != -1) {
            if (prev) {
                lm.scrollToPosition(positionStart - 1);
            } else {
                lm.scrollToPosition(positionEnd + 1);
            }
        }
    }

    /**
     * First restores the previous holder's three labels to full alpha. For a non-null holder it
     * then hides the spread label and hides whichever side label belongs to the given page; with a
     * null page both side labels stay visible. Passing two nulls only clears the highlight.
     */
    public final void updateHighlight(PageViewHolder pageViewHolder, Page page) {
        if (highlightedHolder != null) {
            PageViewHolder holderPresent = highlightedHolder.get();

            if (holderPresent != null) {
                holderPresent.leftText.setAlpha(1f);
                holderPresent.rightText.setAlpha(1f);
                holderPresent.doubleText.setAlpha(1f);
            }

            highlightedHolder = null;
        }

        if (pageViewHolder != null) {
            highlightedHolder = new WeakReference<>(pageViewHolder);

            pageViewHolder.doubleText.setAlpha(0f);
            if (page != null && page.equals(pageViewHolder.item.leftPage)) {
                pageViewHolder.leftText.setAlpha(0f);
            } else {
                pageViewHolder.leftText.setAlpha(1f);
            }

            if (page != null && page.equals(pageViewHolder.item.rightPage)) {
                pageViewHolder.rightText.setAlpha(0f);
            } else {
                pageViewHolder.rightText.setAlpha(1f);
            }
        }
    }

    /**
     * Bails out when there is no data, when showing is asked without a current page, after detach,
     * or with no issue set; it then marks the controller uninitialized and cancels render work.
     * Otherwise initialized follows show and a shown slider refreshes the controller. The host
     * view's slide flag is turned off while shown and on when hidden, and it starts sliding.
     * Showing also resets the strips before visibility changes.
     */
    public final void setSliderShown(boolean show) {
        if (!hasAdapters() || (show && getCurrentPage() == null) || detached || controller.viewer == null) {
            controller.initialized = false;
            controller.renderDisposables.clear();
            if (controller.initialized) {
                controller.refresh();
            }
            return;
        }

        controller.initialized = show;
        controller.renderDisposables.clear();
        if (controller.initialized) {
            controller.refresh();
        }

        if (newspaperHost != null) {
            if (show) {
                newspaperHost.view.slideEnabled = false;
            } else {
                newspaperHost.view.setSlideEnabled(true);
            }
            newspaperHost.view.startSliding();
        }
        if (show) {
            resetSlider();
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Returns the strips to the current page. Sections are remeasured only if there are any. The
     * page strip is made active, so the scroll from scrollToCurrentPage(false, true) is mirrored
     * to the sections. null is passed to setCurrentPage before the label is placed.
     */
    public final void resetSlider() {
        SectionAdapter adapter = (SectionAdapter) sectionRecycler.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.measureSections();
        }
        activeRecycler = pageRecycler;
        controller.setCurrentPage(null);
        positionSectionLabel();
        scrollToCurrentPage(false, true);
        postDelayed(new p0_2(this, 6), 100);
        post(new u0_2(this, 9));
    }

    @Override
    public final void onAttachedToWindow() {
        getContext().registerComponentCallbacks(componentCallbacks);
        super.onAttachedToWindow();
    }

    /**
     * Tears down in a fixed order. released stops any grouping in progress in setIssue; the
     * disposables and the subscription are cancelled, the document is released, and both adapters
     * are dropped. detached then makes setSliderShown take its bail-out path.
     */
    @Override
    public final void onDetachedFromWindow() {
        getContext().unregisterComponentCallbacks(componentCallbacks);
        controller.released = true;
        controller.renderDisposables.clear();
        controller.loadDisposables.clear();
        IoUtils.release(controller.subscription);
        controller.subscription = null;
        ExtraParams pdfDocument = controller.pageFilter;
        if (pdfDocument != null) {
            pdfDocument.release();
        }
        controller.pageFilter = null;
        activeRecycler = null;
        sectionRecycler.setAdapter(null);
        pageRecycler.setAdapter(null);
        highlightedHolder = null;
        detached = true;
        newspaperHost = null;
        super.onDetachedFromWindow();
    }

    /**
     * Tablets only. Picks the page at the strip's leading edge: the first visible item, or the
     * last one for right-to-left issues. That page is highlighted. When the section changes, the
     * label text and width are rebound. The label is then translated to follow that page, pinned
     * to the edge while the neighbouring page shares the section, and pushed back so it stays
     * pageSpacing clear of the next section's label.
     */
    public final void positionSectionLabel() {
        if (isTablet()) {
            updateHighlight(null, null);

            SectionAdapter sectionAdapter = (SectionAdapter) sectionRecycler.getAdapter();
            PageSliderAdapter pageAdapter = (PageSliderAdapter) pageRecycler.getAdapter();
            if (sectionAdapter == null || pageAdapter == null) {
                return;
            }
            final LinearLayoutManager lm = (LinearLayoutManager) pageRecycler.getLayoutManager();
            final LibraryItem issue = controller.viewer;
            final int textMargin = (int) (15 * Config.density);
            final int edge = (issue.isRightToLeft()) ? lm.findLastVisibleItemPosition() : lm.findFirstVisibleItemPosition();
            if (edge == RecyclerView.NO_POSITION) {
                return;
            }

            final PageViewHolder vh = (PageViewHolder) pageRecycler.findViewHolderForAdapterPosition(edge);
            if (vh == null) {
                return;
            }

            final PageItem pageItem = pageAdapter.getItem(edge);
            PageSliderPageView pageView = vh.leftPageView;

            if (issue.isRightToLeft()) {
                if (vh.rightPageView.page != null && vh.itemView.getRight() <= pageRecycler.getMeasuredWidth()
                        + vh.rightPageView.getImageWidth() + textMargin) {
                    pageView = vh.rightPageView;
                }
            } else {
                // Switches to the right page once the spread has scrolled left past its left page
                // plus the margin. Example: leftWidth 300 and margin 30 px switch once the
                // spread's left edge is below -330.
                if (vh.rightPageView.page != null && vh.itemView.getLeft()
                        < -(pageItem.leftWidth + textMargin)) {
                    pageView = vh.rightPageView;
                }
            }
            Page page = pageView.page;

            updateHighlight(vh, page);

            // Text and width are updated only when the section name differs from the label's
            // current text. The label is then measured unconstrained, so getMeasuredWidth below
            // reflects the new text.
            if (!sectionLabel.getText().equals(page.sectionName)) { // change page
                PageViewHolder.bindPageText(page, sectionLabel);

                // The width comes from the spread holding the page of the pending-load entry found
                // for this page, not from the visible spread. It is both halves when they share a
                // section, otherwise the half in the current section.
                final int pos = pageAdapter.indexOfPage(controller.findPendingLoad(page).page);

                if (pos != RecyclerView.NO_POSITION) {
                    PageItem pi = pageAdapter.getItem(pos);
                    if (pi.leftPage != null && pi.rightPage != null && pi.leftPage.sectionName.equals(pi.rightPage.sectionName)) {
                        sectionLabel.setMaxWidth(pi.leftWidth + pi.rightWidth);
                    } else if (pi.leftPage != null && pi.leftPage.sectionName.equals(page.sectionName)) {
                        sectionLabel.setMaxWidth(pi.leftWidth);
                    } else if (pi.rightPage != null && pi.rightPage.sectionName.equals(page.sectionName)) {
                        sectionLabel.setMaxWidth(pi.rightWidth);
                    }
                }

                sectionLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }

            final int pw = getPagesWidth();
            int textX;
            if (issue.isRightToLeft()) {
                // Right to left, the label ends a margin before the spread's right edge, is capped
                // at the strip's right edge, and is pinned there while the next page shares the
                // section.
                textX = Math.min(pw - sectionLabel.getMeasuredWidth(),
                        vh.itemView.getRight() - sectionLabel.getMeasuredWidth() - textMargin);
                if (page.getNext() != null && page.getNext().sectionName.equals(page.sectionName)) {
                    textX = pw - sectionLabel.getMeasuredWidth();
                }
            } else {
                // Left to right, the label starts a margin into the page's own left edge, sits at
                // 0 while the previous page shares the section, and is never negative.
                int labelX = vh.itemView.getLeft() + textMargin + pageView.getLeft();
                textX = Math.max(0, page.getPrevious() != null && page.getPrevious().sectionName.equals(page.sectionName)
                        ? 0 : labelX);
            }

            // The boundary search starts at the following page in reading order. If the visible
            // spread is a same-section pair containing that page, the search moves one page
            // further.
            Page next = issue.isRightToLeft() ? page.getPrevious() : page.getNext();
            if (next != null) {
                if (vh.item.leftPage != null && vh.item.rightPage != null && vh.item.leftPage.sectionName.equals(vh.item.rightPage.sectionName)) {
                    if (vh.item.leftPage == next || vh.item.rightPage == next) {
                        next = (issue.isRightToLeft()) ? next.getPrevious() : next.getNext();
                    }
                }
            }

            // keep the label clear of the next section's label
            if (next != null && !next.sectionName.equals(page.sectionName)) {
                int pos = pageAdapter.indexOfPage(next);
                if (pos != RecyclerView.NO_POSITION) {
                    final PageViewHolder vhNext = (PageViewHolder) pageRecycler.findViewHolderForAdapterPosition(pos);
                    if (vhNext != null) {
                        if (issue.isRightToLeft()) {
                            int pageLabelX = vhNext.itemView.getRight() - textMargin;
                            if (next.equals(vhNext.leftPageView.page) && vhNext.rightPageView.page != null) {
                                pageLabelX -= vhNext.rightPageView.getWidth();
                            }
                            // Right to left, the label is pushed to start pageSpacing after the
                            // next label's anchor when that anchor plus the spacing lies beyond
                            // the strip width minus the label width.
                            if (pageLabelX + pageSpacing > pageRecycler.getMeasuredWidth() - sectionLabel.getMeasuredWidth()) {
                                textX = pageLabelX + pageSpacing;
                            }
                        } else {
                            int pageLabelX = vhNext.itemView.getLeft() + textMargin;
                            if (next.equals(vhNext.rightPageView.page)) {
                                pageLabelX += vhNext.rightPageView.getLeft();
                            }
                            int w = sectionLabel.getMeasuredWidth() + pageSpacing;
                            // Example: next label at 200 px, label width 250, spacing 10. Since
                            // 260 > 200, textX becomes 200 - 260 = -60, ending the label 10 px
                            // before the next one.
                            if (w > pageLabelX) {
                                textX = pageLabelX - w;
                            }
                        }
                    }
                }
            }

            sectionLabel.setTranslationX(textX);

            // A section whose name is just its page number shows no text, though the translation
            // is still applied.
            if (String.valueOf(page.number).equals(page.sectionName)) {
                sectionLabel.setText("");
            }
        }
    }

    /**
     * Redraws both strips. With pageViewIfOptimal, it scrolls the page strip only when the current
     * spread is not completely visible, putting the spread's left edge leftWidth before the centre
     * so the seam between its pages is centred. Example: width 1000 and leftWidth 300 give offset
     * 200. clearActive nulls activeRecycler so this scroll is not mirrored; otherwise the page
     * strip stays active and the sections follow.
     */
    public final void scrollToCurrentPage(boolean clearActive, boolean pageViewIfOptimal) {
        if (!hasAdapters()) {
            return;
        }

        SectionAdapter sectionAdapter = (SectionAdapter) sectionRecycler.getAdapter();
        PageSliderAdapter pageAdapter = (PageSliderAdapter) pageRecycler.getAdapter();
        sectionAdapter.notifyDataSetChanged();
        pageAdapter.notifyDataSetChanged();

        // scroll to the active page
        if (pageViewIfOptimal) {
            int exactPagePosition = pageAdapter.indexOfPage(getCurrentPage());
            if (exactPagePosition != RecyclerView.NO_POSITION) {
                PageItem pageItem = pageAdapter.getItem(exactPagePosition);
                LinearLayoutManager lm = (LinearLayoutManager) pageRecycler.getLayoutManager();
                int first = lm.findFirstCompletelyVisibleItemPosition();
                int last = lm.findLastCompletelyVisibleItemPosition();
                if (exactPagePosition < first || exactPagePosition > last) {
                    int shift = (int) (getPagesWidth() / 2.0f) - pageItem.leftWidth;
                    if (clearActive) {
                        activeRecycler = null;
                    } else {
                        activeRecycler = pageRecycler;
                    }
                    ((LinearLayoutManager) pageRecycler.getLayoutManager()).scrollToPositionWithOffset(exactPagePosition, shift);
                    post(new androidx.activity.ShowPageViewAction(this, 7));
                }
            }
        }
    }

    private Page getCurrentPage() {
        return controller.findCurrentPage();
    }

    /**
     * Overridable; the constructor calls it while setting up the page strip.
     */
    public RecyclerView.ItemDecoration createPageItemDecoration() {
        return new PageOffsetDecoration();
    }

    /**
     * onPageViewReady makes that page current with the page strip active.
     * scrollToCurrentPage(false, false) only redraws, and the finally block schedules the section
     * update even if that redraw throws.
     */
    public PageSliderAdapter createPageAdapter() {
        return new PageSliderAdapter(AppNavigator.findActivity(getContext()), controller) {
            @Override
            public final void onPageViewReady(@NonNull PageSliderPageView pageView) {
                try {
                    controller.setCurrentPage(pageView.page);

                    activeRecycler = pageRecycler;
                    scrollToCurrentPage(false, false);
                } finally {
                    scheduleSectionUpdate(pageView.page.number);
                }
            }
        };
    }

    public boolean isTablet() {
        return Config.isTablet();
    }

    @LayoutRes
    public int getLayout() {
        return R.layout.page_slider;
    }

    public PageSliderController getPageSliderController() {
        return controller;
    }

    /**
     * Posts to the view's own handler with a 200 ms delay, carrying the page number.
     */
    public final void scheduleSectionUpdate(final int page) {
        handler.postDelayed(new com.braze.ui.contentcards.adapters.PageTurnAction(
                PageSliderView.this, page, 1), 200);
    }

    /** The view's page controller; it redraws the view once page images reach the cache. */
    public static final class SliderController extends PageSliderController {
        /**
         * Back-reference to the view; the view's controller field passes itself here at
         * construction.
         */
        public final PageSliderView owner;

        public SliderController(PageSliderView owner) {
            this.owner = owner;
        }
    }
}
