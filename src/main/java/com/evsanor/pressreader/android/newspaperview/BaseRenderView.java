/*
 * Shared base for the page views. It holds the current page, zoom and scroll offsets, turns touch
 * gestures into scrolling, pinch zoom and page changes, and fetches and draws page images.
 * Subclasses supply the layout as SpreadInfo boxes (the display box and its previous and next
 * siblings) and implement setCurrentPage, handleSwipe and the gesture wiring. TouchListener passes
 * each event to the scale detector, then to the gesture detector unless a pinch is in progress,
 * then to dispatchGesture, and settles the pages when the finger lifts. Each PageRenderer
 * downloads its page bitmap on the io scheduler and posts it back to the main thread.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.api.ImageUrls;
import app.article2.Article;
import app.article2.BoundaryPage;
import app.article2.Page;
import app.article2.LayoutRegion;
import app.core.PageImageUrlResolver;
import config.Config;
import ep.odyssey.PdfDocument;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import params.ExtraParams;

/**
 * The page engine both page views share: it keeps the current page, zoom and scroll offsets,
 * turns touches into scrolls, zooms and page swipes, and fetches and draws the page images.
 * Subclasses lay the pages out as single pages or spreads through SpreadInfo.
 */
public abstract class BaseRenderView extends View {
    public static final int DEFAULT_MODE = 0;
    /** Space between the shown pages and their siblings. */
    public static final float SIBLING_GAP = 10 * Config.density;
    /**
     * Zoom cap, as a multiple of the display box's width scale; canZoomIn, zoomAt and pinch zoom
     * all apply it. For example, a width scale of 0.5 allows zoom up to 2.
     */
    static final float MAX_ZOOM = 4f;

    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public Page currentPage;
    /**
     * offsetX and offsetY are the screen position of the shown pages, with Y measured below the
     * top padding; zoom is the page-to-screen scale. velocity holds the finger's last horizontal
     * movement from onScroll.
     */
    public float offsetX, offsetY, zoom, velocity;
    public boolean fitWidth, animating, showGuide, rightToLeft, spreadShadowEnabled = true;
    public HighlightState highlight;
    public ExtraParams extraParams;
    public final io.a_2 disposables = new io.a_2();
    final OverScroller scroller;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG), bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final LabelProvider labelProvider = new LabelProvider();
    public int backgroundColor = Color.WHITE;
    /**
     * Gathers extra-params marks for each frame; getNewspaperRenderView returns it.
     */
    final NewspaperRenderView overlays = new NewspaperRenderView();
    Object listener;
    /**
     * Set on each ACTION_UP by dispatchPageEvent and read by onPageTap. It is null when no
     * article's bounds contain the lift point.
     */
    Article touchedArticle;
    /**
     * Cached boundary pages; they are rebuilt when the current issue layout object changes.
     */
    BoundaryPage page0, pageNPlus1;
    /**
     * The horizontal offset that narrow content returns to after a drag that did not change page.
     * It is captured on touch down and set to the box's left offset after a pinch.
     */
    float restX;
    /**
     * True once the current gesture has changed page, through handleSwipe or a fling; cleared on
     * touch down.
     */
    boolean swiped;

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scroller is assigned first so it exists when initSpreads runs. Overrides of initSpreads
        // run before the subclass's own field initializers, so they cannot rely on those fields.
        scroller = new OverScroller(context);
        initSpreads();
    }

    public abstract void initGestures();

    public abstract void initSpreads();

    public abstract void updateSiblingNext(boolean force);

    public abstract void updateSiblingPrev(boolean force);

    public abstract void saveFitWidth(boolean isFitWidth);

    /** Commits a page change once the drag went far enough; true when it did. */
    public abstract boolean handleSwipe();

    public abstract readingmap.ReadingMap.RenderViewReadingMapData[] getRenderViewReadingMapData();

    public abstract void setCurrentPage(Page page, boolean force);

    public abstract void dispatchGesture(MotionEvent ev);

    public abstract SpreadInfo getDisplayBox();

    public abstract SpreadInfo getSiblingBoxNext();

    public abstract SpreadInfo getSiblingBoxPrev();

    /**
     * The default is facing pages; isFacingPages returns the inverse.
     */
    public boolean isSinglePage() {
        return false;
    }

    public boolean isZoomEnabled() {
        return true;
    }

    public void onRecycle() {
        disposables.d();
    }

    public Object getListener() {
        return listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    /** Scrolls to the page at this 0-based index of the issue. */
    public void goToPage(int index) {
        if (currentPage != null && currentPage.issueLayout != null) {
            // The issue layout numbers pages from 1, so index 0 asks for page 1. Without a current
            // page or layout, nothing happens.
            setCurrentPage(currentPage.issueLayout.getPage(index + 1), false);
        }
    }

    public void refresh(boolean force) {
        if (currentPage != null) {
            // Lays out the same page again, passing force through to the subclass.
            setCurrentPage(currentPage, force);
        }
    }

    public void stopAnimation() {
        stopScroll();
        animating = false;
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public void resetZoom() {
        // Returns to the fit scale of the current fit mode, aligned with the box's left offset and
        // the top. postInvalidate lets this be called from any thread.
        zoom = getDisplayBox().getScale(fitWidth);
        offsetX = getDisplayBox().getCurrentLeftOffset();
        offsetY = 0;
        postInvalidate();
    }

    public void clearSelection() {
        if (getContext() instanceof NewspaperView) {
            ((NewspaperView) getContext()).selection.clear();
        }
        invalidate();
    }

    public int getViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The part of the given rectangle that lies inside the view. */
    public Rect getVisibleRect(Rect rect) {
        // Clips the given rect in place, so the caller's object changes. A view with zero size is
        // treated as 1x1, and a rect entirely outside becomes empty.
        if (!rect.intersect(0, 0, Math.max(getViewWidth(), 1), Math.max(getViewHeight(), 1))) {
            rect.setEmpty();
        }
        return rect;
    }

    /** Centres a page lower than the view vertically. */
    public float getPageTopOffset(Page page, float scale) {
        if (page == null || page.size == null) {
            return 0;
        }
        float h = page.size.height * scale;
        // Example: a page 1000 high at scale 0.5 is 500 pixels, so in a view 700 high the top
        // offset is 100.
        return h < getViewHeight() ? (getViewHeight() - h) / 2 : 0;
    }

    public float getSiblingNextX() {
        // The next sibling starts one gap past the right edge of the shown box.
        return offsetX + getDisplayBox().getCurrentWidth() + SIBLING_GAP;
    }

    public float getSiblingPrevX() {
        SpreadInfo prev = getSiblingBoxPrev();
        // The previous sibling ends one gap before the left edge, measured at that sibling's own
        // fit scale.
        return offsetX - prev.getScaledWidth(prev.getScale(fitWidth)) - SIBLING_GAP;
    }

    /** Whether the shown pages may be wider than the view, so they scroll sideways. */
    public boolean isSpreadLayout() {
        return fitWidth || getDisplayBox().exceedsWidth(zoom);
    }

    public boolean isFacingPages() {
        return !isSinglePage();
    }

    public boolean isLoaded() {
        // True as soon as any renderer in the display box has an image, not only when all of them
        // do.
        for (PageRenderer r : getDisplayBox().getRenderers()) {
            if (r.bitmap != null) return true;
        }
        return false;
    }

    public boolean hasPage() {
        for (PageRenderer r : getDisplayBox().getRenderers()) {
            if (r.page != null) return true;
        }
        return false;
    }

    /** The empty place before the first page of a spread layout. */
    public Page getPage0() {
        // Compared by identity, so a new layout object rebuilds the boundary page even for the
        // same issue.
        if (page0 == null || page0.issueLayout != currentPage.issueLayout) {
            page0 = boundary(0);
        }
        return page0;
    }

    /** The empty place after the last page. */
    public Page getPageNPlus1() {
        if (pageNPlus1 == null || pageNPlus1.issueLayout != currentPage.issueLayout) {
            // The index is one past the page count, so 20 pages give index 21.
            pageNPlus1 = boundary(currentPage.issueLayout.getPages(false).size() + 1);
        }
        return pageNPlus1;
    }

    BoundaryPage boundary(int index) {
        Page first = currentPage.issueLayout.getPage(1);
        // A boundary page copies the first page's size and issue, so a spread lays out the empty
        // slot at real page dimensions. Its region covers the whole page.
        BoundaryPage page = new BoundaryPage(index, currentPage.issueLayout, new LayoutRegion(0, 0, first.size.width, first.size.height));
        page.size = first.size;
        page.issue = first.issue;
        return page;
    }

    /** Shows the page after the shown ones, if any. */
    public void advancePage() {
        // Uses the last real page shown, so in a spread the next page follows both shown pages.
        Page next = shownPage(true) != null ? shownPage(true).getNext() : null;
        if (next != null) setCurrentPage(next, false);
    }

    public void retreatPage() {
        // Uses the first real page shown, so in a spread the previous page comes before both.
        Page previous = shownPage(false) != null ? shownPage(false).getPrevious() : null;
        if (previous != null) setCurrentPage(previous, false);
    }

    /** The last or first real page on display. */
    Page shownPage(boolean last) {
        Page found = null;
        for (PageRenderer r : getDisplayBox().getRenderers()) {
            // With last set, each later match overwrites found, leaving the last renderer's real
            // page. Without it, only the first match is kept. Boundary pages are skipped either
            // way.
            if (r.page != null && !(r.page instanceof BoundaryPage) && (last || found == null)) found = r.page;
        }
        return found;
    }

    public boolean canZoomIn() {
        return isZoomEnabled() && zoom < getDisplayBox().getWidthScale() * MAX_ZOOM;
    }

    /** Zooms by two around (x, y), or to the given scale; the point stays under the finger. */
    public boolean zoomAt(SpreadInfo box, boolean fitW, Float scale, float x, float y, Runnable done) {
        // A null scale doubles the zoom, and either way it is capped at MAX_ZOOM times the width
        // scale. Example: at zoom 1 with offsetX 0, a tap at x 300 gives target 2 and offsetX 300
        // - 300*2 = -300, so the page point under x stays at x.
        float target = Math.min(scale != null ? scale : zoom * 2, box.getWidthScale() * MAX_ZOOM);
        offsetX = x - (x - offsetX) * target / zoom;
        // Y is taken relative to the top padding, because offsetY is measured from there.
        offsetY = y - getPaddingTop() - (y - getPaddingTop() - offsetY) * target / zoom;
        zoom = target;
        // Near the edges, clamping can move the tapped point away from under the finger.
        clampOffsets();
        box.refresh();
        invalidate();
        if (done != null) done.run();
        return true;
    }

    /** Back to the fit scale; at the fit scale already, switches between fit-width and fit-page. */
    public void zoomOut() {
        SpreadInfo box = getDisplayBox();
        // The 0.001 margin absorbs float rounding, so a zoom equal to the fit scale counts as
        // fitted and toggles the mode. The subclass persists the new mode through saveFitWidth.
        if (zoom <= box.getScale(fitWidth) + 0.001f) {
            fitWidth = !fitWidth;
            saveFitWidth(fitWidth);
        }
        zoom = box.getScale(fitWidth);
        offsetX = box.getCurrentLeftOffset();
        offsetY = 0;
        box.refresh();
        invalidate();
    }

    /** A tap on a page opens the article under it, any other tap shows or hides the controls. */
    public boolean onPageTap(PageRenderer renderer, float x, float y, boolean enabled, boolean withinPage) {
        // Returns false, leaving the tap unhandled, when taps are disabled, the tap is outside a
        // page, or the context is not a NewspaperView.
        if (!enabled || !withinPage || !(getContext() instanceof NewspaperView)) {
            return false;
        }
        NewspaperView host = (NewspaperView) getContext();
        if (touchedArticle != null) {
            host.openArticle(touchedArticle);
        } else {
            host.setToolbarVisible(!host.toolbarController.topBarVisible);
        }
        return true;
    }

    /** Remembers the article under a lifted finger (page units) for the tap that follows. */
    public void dispatchPageEvent(MotionEvent ev, Page page, float x, float y) {
        // Only the lift of a finger updates the hit; down and move events leave touchedArticle as
        // it was.
        if (ev.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        touchedArticle = null;
        if (page.articles != null) {
            // When bounds overlap, the later article in the list wins; x and y are truncated to
            // ints before the test.
            for (Article article : page.articles) {
                Rect bounds = article.getBounds(false);
                if (bounds != null && bounds.contains((int) x, (int) y)) {
                    touchedArticle = article;
                }
            }
        }
    }

    /** Draws the highlighted rectangles of the page whose origin is at (x, y). */
    public void drawHighlight(Canvas canvas, float x, float y, float scale) {
        if (highlight == null || highlight.pageRects == null) {
            return;
        }
        for (RectF r : highlight.pageRects) {
            // The rects are in page units, each scaled and shifted by the page origin. Example:
            // left 10 at scale 2 with x 50 is drawn at 70.
            canvas.drawRect(x + r.left * scale, y + r.top * scale, x + r.right * scale, y + r.bottom * scale, HighlightBox.highlightPaint);
        }
    }

    public NewspaperRenderView getNewspaperRenderView() {
        return overlays;
    }

    public PageRenderer createRenderer() {
        return new PageRenderer();
    }

    /** Downloads the page's image sized for the scale, from the service's page image url. */
    static Bitmap fetchPage(Page p, float scale) throws Exception {
        Service service = android.support.v4.media.session.d_2.d();
        // Both the pattern lookup and the download block, so this runs off the main thread;
        // PageRenderer subscribes to it on Schedulers.io().
        String pattern = ImageUrls.getImageUrl(service).blockingGet();
        // The requested pixel size is the page size times the scale, truncated. For example, a
        // 1000x1500 page at 0.4 asks for an image 400 wide and 600 high.
        String url = new PageImageUrlResolver().getUrl(pattern, new PageImageUrlResolver.PageImageParams(p.issue.cid, p.number,
                p.issue.date, null, p.issue.version, (int) (p.size.height * scale), (int) (p.size.width * scale), null, null));
        try (InputStream in = new URL(url).openStream()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; throwing sends that case down
            // the caller's error path.
            if (b == null) throw new IllegalStateException("No image at " + url);
            return b;
        }
    }

    /** Where rendered pages and tiles are kept between requests. */
    public static File getCacheDir(BaseRenderView view) {
        // A "pages" folder in the app cache. Tiles go under pages/tiles, and TileLoader reads
        // previews from pages/<page>/preview.
        return new File(view.getContext().getCacheDir(), "pages");
    }

    public static File tileDirectory(BaseRenderView view) {
        return new File(getCacheDir(view), "tiles");
    }

    public static void saveTile(BaseRenderView view, Bitmap bitmap, File file) throws IOException {
        // Creates any missing folders first. PNG is lossless and ignores the quality argument.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void clampOffsets() {
        SpreadInfo box = getDisplayBox();
        int w = box.getCurrentWidth(), h = box.getCurrentHeight();
        // Content no taller than the view is pinned to the top. Taller content keeps offsetY
        // between the view height minus the content height and 0; for example, 1500 of content in
        // a 1000 view allows -500 to 0.
        offsetY = h <= getViewHeight() ? 0 : Math.max(getViewHeight() - h, Math.min(0, offsetY));
        // Horizontal clamping applies only to content wider than the view; settle and onFling
        // place narrower content.
        if (box.exceedsWidth(zoom)) {
            offsetX = Math.max(getViewWidth() - w, Math.min(0, offsetX));
        }
    }

    /** After the finger is lifted, the pages glide back inside the view. */
    void settle() {
        // A running fling or settle animation is left to finish.
        if (!scroller.isFinished()) {
            return;
        }
        float x = offsetX, y = offsetY;
        if (!getDisplayBox().exceedsWidth(zoom)) {
            // Narrow content returns to the box's left offset after a page change, and otherwise
            // to where the drag began.
            offsetX = swiped ? getDisplayBox().getCurrentLeftOffset() : restX;
        }
        clampOffsets();
        // The clamped target is handed to the scroller as a 250 ms animation, and the offsets are
        // then restored. computeScroll therefore animates from the current position rather than
        // jumping.
        scroller.startScroll((int) x, (int) y, (int) (offsetX - x), (int) (offsetY - y), 250);
        offsetX = x;
        offsetY = y;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position into the offsets and asks for another frame
        // until the animation ends.
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            offsetY = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (currentPage != null) {
            // Forced so the same page is laid out again at scales that fit the new size.
            setCurrentPage(currentPage, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        onRecycle();
        super.onDetachedFromWindow();
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any glide, records where the pages rest and updates both siblings
            // without forcing. Returning true lets the detector deliver the rest of the gesture.
            stopScroll();
            restX = offsetX;
            swiped = false;
            updateSiblingNext(false);
            updateSiblingPrev(false);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            velocity = -dx;
            offsetX -= dx;
            offsetY -= dy;
            // Only the vertical position is clamped; the horizontal overshoot is kept so the pages
            // can be dragged toward a sibling, and handleSwipe then decides whether the drag
            // changed page.
            float x = offsetX;
            clampOffsets();
            offsetX = x;
            swiped |= handleSwipe();
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            SpreadInfo box = getDisplayBox();
            boolean wide = box.exceedsWidth(zoom);
            // On narrow content, a mostly horizontal fling that has not yet changed page turns it:
            // a leftward fling (negative vx) goes forward and a rightward one goes back.
            if (!wide && !swiped && Math.abs(vx) > Math.abs(vy)) {
                swiped = true;
                if (vx < 0) advancePage(); else retreatPage();
                return true;
            }
            // Content that fits in both directions has nothing to fling.
            if (!wide && box.getCurrentHeight() <= getViewHeight()) {
                return true;
            }
            if (!wide) {
                offsetX = swiped ? box.getCurrentLeftOffset() : restX;
            }
            // Wide content flings across its full horizontal range. For narrow content, min and
            // max X are equal, so only the vertical part moves.
            int minX = wide ? getViewWidth() - box.getCurrentWidth() : (int) offsetX, maxX = wide ? 0 : (int) offsetX;
            // The Y range runs from the view height minus the content height up to 0, collapsing
            // to 0..0 when the content fits.
            scroller.fling((int) offsetX, (int) offsetY, wide ? (int) vx : 0, (int) vy, minX, maxX, Math.min(0, getViewHeight() - box.getCurrentHeight()), 0);
            postInvalidateOnAnimation();
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pinch is refused when zoom is disabled. While it runs, animating stops
            // PageRenderer.draw from requesting images.
            animating = isZoomEnabled();
            return animating;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            SpreadInfo box = getDisplayBox();
            // Zoom stays between 80% of getScale(false) and MAX_ZOOM times the width scale, so a
            // pinch can briefly go below the fit scale. For example, 0.5 lets the pinch reach 0.4.
            float target = Math.max(box.getScale(false) * 0.8f, Math.min(zoom * detector.getScaleFactor(), box.getWidthScale() * MAX_ZOOM));
            float fx = detector.getFocusX(), fy = detector.getFocusY() - getPaddingTop();
            // This is the same focal-point formula as zoomAt, keeping the point between the
            // fingers fixed.
            offsetX = fx - (fx - offsetX) * target / zoom;
            offsetY = fy - (fy - offsetY) * target / zoom;
            zoom = target;
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            animating = false;
            SpreadInfo box = getDisplayBox();
            // When the fingers lift, any undershoot snaps back to the fit scale of the current
            // mode.
            if (zoom < box.getScale(fitWidth)) {
                zoom = box.getScale(fitWidth);
            }
            // Narrow content then settles at the box's left offset.
            restX = box.getCurrentLeftOffset();
            box.refresh();
            settle();
        }
    }

    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // The scale detector sees every event. The gesture detector is skipped during a pinch,
            // so two-finger movement does not also scroll.
            scaleDetector.onTouchEvent(ev);
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(ev);
            }
            dispatchGesture(ev);
            int action = ev.getActionMasked();
            // Cancel is handled like lift, so interrupted gestures still settle.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                settle();
            }
            return true;
        }
    }

    /** One laid-out page set (one page or a spread) and its fit scales. */
    public interface SpreadInfo {
        void load();

        void refresh();

        int getScaledHeight(float scale);

        int getScaledWidth(float scale);

        float getScale(boolean fitWidth);

        void updateScales();

        int getCurrentWidth();

        int getCurrentHeight();

        PageRenderer[] getRenderers();

        float getWidthScale();

        boolean usesFitWidth();

        float getHeightScale();

        int getLeftOffset(float scale);

        int getCurrentLeftOffset();

        boolean exceedsWidth(float scale);

        /** Drops the pages' pending image requests; the shown images stay until replaced. */
        default void reset() {
            for (PageRenderer r : getRenderers()) r.reset();
        }

        default List<HighlightBlock> getHighlightBlocks() {
            List<HighlightBlock> blocks = new ArrayList<>();
            // One entry per renderer, and null where the renderer drew no highlight.
            for (PageRenderer r : getRenderers()) blocks.add(r.block);
            return blocks;
        }
    }

    /** The page and scale an image is asked for, within the visible rectangle. */
    public static final class PageLayout {
        public final int page;
        public final Rect rect;
        public final float scale;

        public PageLayout(int page, Rect rect, float scale) {
            this.page = page;
            this.rect = rect;
            this.scale = scale;
        }
    }

    /** Extra-params marks placed on the pages in the last frame. */
    public static final class NewspaperRenderView {
        public final List<Object[]> marks = new ArrayList<>();

        public void prepareDraw() {
            // Called at the start of a frame, so the marks describe only that frame.
            marks.clear();
        }

        public void showExtraParams(int page, float x, float y, RectF bounds) {
            // Each mark is an array holding the page number, x, y and bounds, in that order.
            marks.add(new Object[]{page, x, y, bounds});
        }
    }

    /** Renders a page's image off the main thread for whoever asked. */
    public class PartView {
        public final BaseRenderView renderState = BaseRenderView.this;

        public Bitmap renderBitmap(Page page) throws Exception {
            // Fetches at the current zoom, blocking the calling thread.
            return fetchPage(page, zoom);
        }
    }

    public static final class PageRequest {
        public final Page page;

        public PageRequest(Page page) {
            this.page = page;
        }
    }

    /** A page's image and its page units per bitmap pixel. */
    public static final class PageLayer {
        public final BaseRenderView this$0;
        public Page page;
        public Bitmap bitmap;
        public float scale = 1f;

        public PageLayer(BaseRenderView view) {
            this$0 = view;
        }
    }

    public static final class RenderRequest {
        public final int pageNumber;

        public RenderRequest(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }

    public interface RenderListener {
    }

    public static final class Renderer {
        public final BaseRenderView renderView;

        public Renderer(BaseRenderView renderView) {
            this.renderView = renderView;
        }
    }

    /** A page's background image cut into a 3x3 grid. */
    public static final class TileRenderer {
        public final TilePage page;
        public Bitmap[][] tiles;
        public int tileWidth, tileHeight;

        public TileRenderer(TilePage page) {
            this.page = page;
        }
    }

    public static final class TilePage {
        public final int number;
        public final TilePage document = this;
        final File cache;

        public TilePage(int number, File cache) {
            this.number = number;
            this.cache = cache;
        }

        public TilePage getStorage() {
            return this;
        }

        public String getCachePath() {
            return cache.getPath();
        }
    }

    /** A page, a part of it in pixels and the scale it is rendered at. */
    public static class TileSpec {
        public final int page;
        public final Rect rect;
        public final float scale;

        public TileSpec(int page, Rect rect, float scale) {
            this.page = page;
            this.rect = rect;
            this.scale = scale;
        }
    }

    /** Loads or renders the PDF page the request names. */
    public static final class TileLoader {
        public final BaseRenderView this$0;
        /**
         * volatile, so threads rendering a tile see a replacement request made on another thread.
         */
        public volatile TileSpec request;

        public TileLoader(BaseRenderView view, TileSpec request) {
            this$0 = view;
            this.request = request;
        }

        public boolean isCurrent(TileSpec spec, io.reactivex.FlowableEmitter<?> emitter) {
            // A result is still wanted only while the emitter is live and the latest request names
            // the same page and scale; the rect is not compared.
            return !emitter.isCancelled() && request.page == spec.page && request.scale == spec.scale;
        }

        public Bitmap createTile(io.reactivex.FlowableEmitter<?> emitter, TileSpec spec, Bitmap bitmap) {
            // Returns a copy in RGB_565, which drops alpha and uses two bytes per pixel; the
            // source bitmap stays with the caller.
            return bitmap.copy(Bitmap.Config.RGB_565, false);
        }

        public Bitmap loadPreview(int page) {
            // Reads pages/<page>/preview from the cache; decodeFile returns null when the file is
            // missing or unreadable.
            return BitmapFactory.decodeFile(new File(new File(getCacheDir(this$0), String.valueOf(page)), "preview").getPath());
        }

        public boolean renderToFile(io.reactivex.FlowableEmitter<?> emitter, TileSpec spec, Bitmap bitmap, File file) throws IOException {
            PdfDocument document = this$0.extraParams.getDocument(spec.page, true);
            // Renders from the slice origin at the same scale on both axes, over backgroundColor.
            // It returns false, saving nothing, when no document is available for the page or the
            // render fails.
            if (document == null || !document.renderPageSliceToBitmapWithBackground(bitmap, spec.page, 0, 0, bitmap.getWidth(), bitmap.getHeight(), spec.scale, spec.scale, this$0.backgroundColor)) {
                return false;
            }
            saveTile(this$0, bitmap, file);
            return true;
        }
    }

    public static final class TileRegion {
        public Rect rect;
        public Bitmap bitmap;
    }

    /** A part of a PDF page to render at a zoom, with the regions cut out of it. */
    public static final class Tile extends TileSpec {
        public final int pageIndex, generation;
        public final float zoom;
        public final List<TileRegion> regions = new ArrayList<>();

        public Tile(int pageIndex, Rect rect, float zoom, int generation) {
            super(pageIndex, rect, zoom);
            this.pageIndex = pageIndex;
            this.zoom = zoom;
            this.generation = generation;
        }

        /** Every region already has its bitmap. */
        public boolean isComplete() {
            // An empty region list counts as complete.
            for (TileRegion r : regions) if (r.bitmap == null) return false;
            return true;
        }

        @Override
        public boolean equals(Object o) {
            // Equality compares page, zoom and rect but not generation. hashCode uses only rect
            // and page, so equal tiles always hash alike.
            return o instanceof Tile && ((Tile) o).pageIndex == pageIndex && ((Tile) o).zoom == zoom && ((Tile) o).rect.equals(rect);
        }

        @Override
        public int hashCode() {
            return rect.hashCode() * 31 + pageIndex;
        }
    }

    /** Renders the last requested tile of the PDF pages. */
    public static final class TileTask {
        public final BaseRenderView outer;
        public int generation;
        public Tile lastRendered, rendering, requested;
        public Bitmap cacheBitmap;
        public Object surface;

        public TileTask(BaseRenderView outer) {
            this.outer = outer;
        }

        public boolean isValid(Tile tile, int generation) {
            // A tile is valid only in the generation it was created for.
            return tile.generation == generation;
        }

        /** Cuts the region's part out of the rendered tile; width and height bound the page. */
        public Bitmap renderRegion(TileRegion region, Bitmap bitmap, Rect tileRect, int width, int height) {
            // Works on a copy so the region keeps its rect. Example: region (50,50,150,150), tile
            // (100,100,300,300) and a 1000x1000 page intersect at (100,100,150,150), which shifts
            // to (0,0,50,50) in the tile and is cut from the bitmap. Null is returned if any step
            // leaves nothing.
            Rect r = new Rect(region.rect);
            if (!r.intersect(tileRect) || !r.intersect(0, 0, width, height)) return null;
            r.offset(-tileRect.left, -tileRect.top);
            if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return null;
            return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        }
    }

    /** The label stamped across rendered tiles: the service's name. */
    public static final class LabelProvider {
        public String labelFor(Service service) {
            // A null service gives an empty label, and String.valueOf turns a null name into
            // "null".
            return service != null ? String.valueOf(service.getName()) : "";
        }
    }

    /** Fetches one page's image at the shown scale and draws it. */
    public class PageRenderer extends RenderTask implements io.reactivex.disposables.Disposable {
        public Page page;
        public PageLayout layout;
        Bitmap bitmap;
        float bitmapScale;
        io.reactivex.disposables.Disposable task;
        HighlightBlock block;
        final RectF drawn = new RectF();
        boolean disposed;

        public void setPage(Page page) {
            // A new page cancels the pending fetch and drops the old image, so that image is never
            // drawn for the new page. Setting the same page keeps both.
            if (this.page != page) {
                reset();
                bitmap = null;
            }
            this.page = page;
        }

        public void setLayout(PageLayout layout) {
            this.layout = layout;
        }

        /** Starts fetching the image for the laid-out scale; the handle cancels it. */
        public io.reactivex.disposables.Disposable load(WeakReference<? extends BaseRenderView> view) {
            // Clears disposed so a renderer reused after dispose can fetch again. It asks for the
            // layout's scale, or for the current zoom when there is no layout.
            disposed = false;
            request(layout != null ? layout.scale : zoom);
            return this;
        }

        /** Fetches a sharper image when the page is now shown larger than its image. */
        public void refresh() {
            request(zoom);
        }

        public void reset() {
            if (task != null) task.dispose();
            task = null;
            block = null;
        }

        public void release() {
            reset();
            bitmap = null;
            page = null;
        }

        void request(float scale) {
            // Nothing is fetched for boundary pages, pages without a size, disposed renderers or
            // scales of zero or below.
            if (page == null || page.size == null || page instanceof BoundaryPage || disposed || scale <= 0) {
                return;
            }
            final Page p = page;
            // The scale is capped so the longer side is at most 2000 pixels; for example, a
            // 1000x1500 page at zoom 3 gets 2000/1500, about 1.33.
            final float s = Math.min(scale, 2000f / Math.max(p.size.width, p.size.height));
            // Nothing new is requested while a fetch is in flight, or when the image is at least
            // 95% of the wanted scale. An image at 1.0 therefore serves any wanted scale up to
            // about 1.05.
            if (task != null && !task.isDisposed() || bitmap != null && bitmapScale >= s * 0.95f) {
                return;
            }
            // The download runs on the io scheduler and the result is posted to the main thread.
            // It is kept only if this renderer still shows the same page, so a late result for a
            // replaced page is dropped.
            task = Single.fromCallable(() -> fetchPage(p, s)).subscribeOn(Schedulers.io()).subscribe(b -> post(() -> {
                if (page == p) {
                    bitmap = b;
                    bitmapScale = s;
                    invalidate();
                }
            }), e -> mu.a_2.a(e));
        }

        public void draw(Canvas canvas, float scale, float x, float y, boolean isOriginal) {
            if (page == null || page.size == null) {
                return;
            }
            // drawn is this frame's screen rectangle for the page; the border, the extra-params
            // bounds and the highlight block reuse it.
            drawn.set(x, y, x + page.size.width * scale, y + page.size.height * scale);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, drawn, paint);
            } else {
                // Until the image arrives, the page area is filled with white.
                paint.setColor(Color.WHITE);
                canvas.drawRect(drawn, paint);
            }
            // Outside pinches, each draw asks for an image at the drawn scale, capped at the
            // layout's scale unless isOriginal. request returns at once when a fetch is pending or
            // the current image is good enough.
            if (!animating) request(isOriginal ? scale : Math.min(scale, layout != null ? layout.scale : scale));
            // Rebuilt on every draw, and set only when the highlight belongs to this page.
            block = highlight != null && highlight.page == page && highlight.pageRects != null ? new HighlightBlock(highlight.pageRects, drawn, scale) : null;
        }

        public boolean hasExtraParams(ExtraParams params) {
            return params != null && page != null && params.isPageAvailable(page.number);
        }

        public float getPageTop() {
            return drawn.top;
        }

        public RectF getExtraParamsBounds(ExtraParams params) {
            return new RectF(drawn);
        }

        public int getMargin(float scale) {
            // Zero without a page, otherwise the rounded screen density, at least one pixel.
            return page == null ? 0 : Math.max(1, Math.round(Config.density));
        }

        /** A thin frame around the page as last drawn. */
        public void drawBorder(Canvas canvas, float x, float y, int width, int total, boolean outer) {
            paint.setColor(Color.LTGRAY);
            // Draws four bands of the given width inside the drawn rectangle: top, bottom, left
            // and right.
            canvas.drawRect(drawn.left, drawn.top, drawn.right, drawn.top + width, paint);
            canvas.drawRect(drawn.left, drawn.bottom - width, drawn.right, drawn.bottom, paint);
            canvas.drawRect(drawn.left, drawn.top, drawn.left + width, drawn.bottom, paint);
            canvas.drawRect(drawn.right - width, drawn.top, drawn.right, drawn.bottom, paint);
        }

        @Override
        public void dispose() {
            // Later requests are ignored until load is called again.
            disposed = true;
            reset();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public boolean isCancelled() {
            return disposed;
        }
    }
}
