/*
 * Shows one newspaper page at a time with pan, zoom and swipe, holding three SpreadBox slots: the
 * visible page plus neighbours on either side that are drawn during a drag. setCurrentPage loads a
 * page into the display box, derives the zoom from a fit-width preference stored per newspaper,
 * centres the page and refills the neighbours. handleSwipe rotates the three boxes once a
 * neighbour has been dragged far enough, and applySpread reloads the new display box and notifies
 * the listener. onDraw draws the display box at offsetX/offsetY and each neighbour at its own fit
 * scale, and gestures are mapped to page coordinates by removing the pan offsets and dividing by
 * the zoom.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import config.Config;
import app.article2.BoundaryPage;
import app.article2.Page;
import app.article2.PageSize;
import params.ExtraParams;
import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;
import readingmap.ReadingMap;

import java.lang.ref.WeakReference;

public class SinglePageNewspaperView extends BaseRenderView {

    /**
     * The box drawn at the current pan and zoom. handleSwipe moves box objects between these three
     * fields, so code compares them by reference rather than by page.
     */
    public SpreadBox displaySpread;
    public SpreadBox siblingNext;
    public SpreadBox siblingPrev;

    public SinglePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gesture detectors are built here, after the superclass constructor has run.
        initGestures();
    }

    @Override
    public final void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new BaseRenderView.GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no page set there is nothing to hit-test, so the tap is left unhandled.
                if (currentPage == null) {
                    return false;
                }

                PageRenderer renderer = displaySpread.renderer;
                Page page = renderer.page;
                if (page != null && page.size != null) {
                    // Makes the tap relative to the page's left edge by removing the horizontal
                    // pan.
                    float tapX = e.getRawX() - offsetX;

                    Rect wr = new Rect();
                    // Outside fullscreen, the top of the visible display frame is subtracted from
                    // the raw Y so taps line up with the view. In fullscreen the rect stays empty
                    // and only the padding is removed.
                    boolean fullscreen = ((AppNavigator.findActivity(getContext()).getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
                    if (!fullscreen) {
                        AppNavigator.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(wr);
                    }
                    float tapY = e.getRawY() - wr.top - getPaddingTop();

                    // The tap is moved into the page's on-screen space at the current zoom. Unlike
                    // dispatchGesture, it is not divided by zoom here.
                    float originY = offsetY + getPageTopOffset(currentPage, zoom);
                    tapY = tapY - originY;
                    return onPageTap(renderer, tapX, tapY, true, true);
                }

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                clearSelection();
                float originY = getPageTopOffset(currentPage, zoom);
                // Double taps in the padding above the page top are ignored.
                if (e.getRawY() <= getPaddingTop() + originY) {
                    return false;
                }

                // Zooms in around the tapped point while zooming in is still allowed; otherwise it
                // zooms out. The zoom-out path still reports the event as unhandled.
                if (canZoomIn()) {
                    SpreadInfo inPage = displaySpread;
                    return zoomAt(inPage, fitWidth, null, e.getRawX(), e.getRawY() - originY, null);
                } else {
                    zoomOut();
                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        scaleDetector = new SafeScaleGestureDetector(getContext(), new BaseRenderView.ScaleListener());
        setOnTouchListener(new BaseRenderView.TouchListener());
    }

    @Override
    public final void initSpreads() {
        // Each box creates its own renderer, so each of the three holds separate page rendering
        // state.
        displaySpread = new SpreadBox();
        siblingNext = new SpreadBox();
        siblingPrev = new SpreadBox();
    }

    @Override
    public final void updateSiblingNext(boolean force) {
        // If the neighbour slot points at the visible box, it gets a fresh box, so that loading
        // the next page cannot replace the page on screen.
        if (siblingNext == displaySpread) {
            siblingNext = new SpreadBox();
        }
        // With no page, or on the last page, the old neighbour is released and replaced by an
        // empty box. An empty box has width 0, which makes onDraw and handleSwipe skip it.
        // Facing-pages mode is the exception: it loads getPageNPlus1 unless the current page is a
        // BoundaryPage.
        if (currentPage == null || currentPage.isLast()) {
            siblingNext.release();
            siblingNext = new SpreadBox();
            if (isFacingPages() && currentPage != null && currentPage.isLast() &&
                    !(currentPage instanceof BoundaryPage)) {
                SpreadBox.setPage(siblingNext, getPageNPlus1(), force);
            }
        } else {
            if (isFacingPages() && currentPage.isLast()) {
                SpreadBox.setPage(siblingNext, getPageNPlus1(), force);
            } else {
                // The usual case: the neighbour is the page after the current one.
                SpreadBox.setPage(siblingNext, currentPage.getNext(), force);
            }
        }
    }

    @Override
    public final void updateSiblingPrev(boolean force) {
        if (siblingPrev == displaySpread) {
            siblingPrev = new SpreadBox();
        }
        // Mirror of updateSiblingNext for the previous side, using getPage0 in facing-pages mode.
        if (currentPage == null || currentPage.isFirst()) {
            siblingPrev.release();
            siblingPrev = new SpreadBox();
            if (isFacingPages() && currentPage != null && currentPage.isFirst() &&
                    !(currentPage instanceof BoundaryPage)) {
                SpreadBox.setPage(siblingPrev, getPage0(), force);
            }
        } else {
            if (isFacingPages() && currentPage.isFirst()) {
                SpreadBox.setPage(siblingPrev, getPage0(), force);
            } else {
                SpreadBox.setPage(siblingPrev, currentPage.getPrevious(), force);
            }
        }
    }

    @Override
    public final void onRecycle() {
        if (displaySpread != null) {
            // Releases the visible box's renderer before the base class recycles the view.
            displaySpread.release();
        }
        super.onRecycle();
    }

    @Override
    public final void saveFitWidth(boolean isFitWidth) {
        // The preference key includes the newspaper's cid, so each title remembers its own
        // fit-width choice; isFitWidth reads the same key.
        AppContainer.getInstance().getSettings().preferences.edit().putBoolean(String.format("Newspaperview_fitwidth_single_%s", currentPage.issue.getNewspaper().getCid()), isFitWidth).apply();
    }

    @Override
    public final boolean handleSwipe() {
        // Swipes are ignored while an animation is running, so the boxes are never rotated in the
        // middle of one.
        if (!animating) {
            Page page = displaySpread.renderer.page;
            // Swiping right: move to the previous page once it is dragged in by half its width
            if (offsetX > 0 && velocity > 0 && siblingPrev.getCurrentWidth() > 0) {
                float xEdge = offsetX;
                if (xEdge >= (displaySpread.getCurrentLeftOffset() + (siblingPrev.getScaledWidth(siblingPrev.getScale(fitWidth)) / 2))) {
                    currentPage = siblingPrev.renderer.page;
                    // Rotation order matters: the far neighbour is released, the old display
                    // becomes the next neighbour, the previous box becomes the display, and only
                    // then is a new previous page loaded.
                    siblingNext.release();
                    siblingNext = displaySpread;
                    displaySpread = siblingPrev;
                    updateSiblingPrev(false);
                    // Subtracting the new page's width plus the gap keeps the page where it was
                    // dragged. For example, offsetX 400 with a width of 800 becomes -400 minus the
                    // gap.
                    offsetX -= (displaySpread.getScaledWidth(displaySpread.getScale(fitWidth))) + SIBLING_GAP;
                    offsetY = 0;
                    applySpread();
                    return true;
                }
            }
            // Swiping left: move to the next page
            if (offsetX < 0 && velocity < 0 && siblingNext.getCurrentWidth() > 0) {
                float deltaX = Math.abs(offsetX);
                float gap = SIBLING_GAP;
                if (isSpreadLayout()) {
                    // In spread layout a left drag switches once it is longer than the display
                    // width minus twice the next box's left offset.
                    if (deltaX > displaySpread.getCurrentWidth() - (siblingNext.getLeftOffset(siblingNext.getScale(fitWidth)) * 2)) {
                        currentPage = siblingNext.renderer.page;
                        siblingPrev.release();
                        siblingPrev = displaySpread;
                        displaySpread = siblingNext;
                        updateSiblingNext(false);
                        offsetX += siblingPrev.getCurrentWidth() + gap;
                        offsetY = 0;
                        applySpread();
                        return true;
                    }
                } else {
                    // In single layout a left drag switches once it is longer than half the
                    // display width minus the next box's centring offset. For example, width 800
                    // and offset 40 give a threshold of 360 pixels.
                    if (deltaX > (displaySpread.getCurrentWidth() / 2 - siblingNext.getCurrentLeftOffset())) {
                        currentPage = siblingNext.renderer.page;
                        siblingPrev.release();
                        siblingPrev = displaySpread;
                        displaySpread = siblingNext;
                        updateSiblingNext(false);
                        // Adding the old page's width plus the gap keeps the new page where it was
                        // dragged.
                        offsetX += siblingPrev.getCurrentWidth() + gap;
                        offsetY = 0;
                        applySpread();
                        return true;
                    }
                }
            }

            // Covers the first and last pages outside facing-pages mode, where dragging past the
            // edge calls advancePage or retreatPage.
            if (page != null && !isFacingPages() && (page.isFirst() || page.isLast())) {
                float newWidth = page.size.toRect(zoom).width();
                if ((offsetX + newWidth + displaySpread.getCurrentLeftOffset() < getViewWidth()) && page.isLast()) {
                    advancePage();
                    if (displaySpread.exceedsWidth(zoom)) {
                        // After advancing, a page wider than the view is right-aligned; a narrower
                        // one is centred.
                        offsetX = this.getViewWidth() - newWidth;
                    } else {
                        offsetX = displaySpread.getCurrentLeftOffset();
                    }
                } else if ((offsetX > displaySpread.getCurrentLeftOffset()) && page.isFirst()) {
                    retreatPage();
                    if (displaySpread.exceedsWidth(zoom)) {
                        // After retreating, a page wider than the view is left-aligned. A narrower
                        // one is centred only when the drag was to the right.
                        offsetX = 0;
                    } else if (velocity > 0) {
                        offsetX = displaySpread.getCurrentLeftOffset();
                    }
                }
            }
        }

        return false;
    }

    public final void applySpread() {
        // Each box has its own scales, so after a rotation the zoom is recomputed from the new
        // display box before it is reset, loaded and redrawn.
        fitWidth = isFitWidth();
        zoom = displaySpread.getScale(fitWidth);

        displaySpread.renderer.reset();
        displaySpread.load();
        displaySpread.refresh();

        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.RenderViewListener) getListener()).onPageChanged(currentPage);
        }
    }

    public final boolean isFitWidth() {
        // Fit width is on by default when nothing is stored, and off when no page is set.
        return currentPage != null && AppContainer.getInstance().getSettings().preferences.getBoolean(String.format("Newspaperview_fitwidth_single_%s", currentPage.issue.getNewspaper().getCid()), true);
    }

    @Override
    public ReadingMap.RenderViewReadingMapData[] getRenderViewReadingMapData() {
        // Holds one element, which stays null when there is no display box. Positions are
        // fractions of the page: offsetX -200 on a 1000-pixel-wide page gives 0.2. The zoom is
        // reported as a percentage of Config.baseScale and as a ratio to the box's fit scale.
        ReadingMap.RenderViewReadingMapData[] reads = new ReadingMap.RenderViewReadingMapData[1];
        if (displaySpread != null) {
            reads[0] = new ReadingMap.RenderViewReadingMapData(-offsetX / displaySpread.getCurrentWidth(), -offsetY / displaySpread.getCurrentHeight(),
                    (float) getViewWidth() / displaySpread.getCurrentWidth(),
                    (float) getViewHeight() / displaySpread.getCurrentHeight(),
                    100f * zoom / Config.baseScale,
                    zoom / displaySpread.getScale(fitWidth),
                    1f, currentPage.number);
        }
        return reads;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        getNewspaperRenderView().prepareDraw();
        if (displaySpread != null) {
            PageRenderer renderer = displaySpread.renderer;
            Page page = renderer.page;
            if (page != null) {
                // With no highlight, the guide is turned off before drawing.
                if (highlight == null) {
                    showGuide = false;
                }
                float h = getPageTopOffset(page, zoom);
                // The display box is drawn with isOriginal true and the neighbours with false.
                displaySpread.draw(canvas, 0 + offsetX, getPaddingTop() + h + offsetY, zoom, true);

                if (!animating && showGuide) {
                        float guideTop = getPaddingTop() + offsetY;
                        PageSize size = currentPage.size;
                        float guideBottom = guideTop + (size.y * zoom);
                        float scale = zoom;

                        if (renderer != null) {
                            Page p = renderer.page;
                            // When the highlight is on the rendered page, its scale is corrected
                            // by the ratio of currentPage's height to the rendered page's height.
                            if (p != null && highlight != null && highlight.page.number == p.number) {
                                scale = zoom * size.height / p.size.height;
                                guideTop = getPaddingTop() + offsetY;
                                guideBottom = guideTop + (displaySpread.renderer.page.size.y * zoom);
                            }
                        }

                        drawHighlight(canvas, offsetX, guideBottom + h, scale);
                }

                // Neighbours are drawn only when they hold a page. They use their own fit scale
                // and ignore the vertical pan.
                if (siblingNext.getCurrentWidth() > 0) {
                    float offset = getSiblingNextX();
                    siblingNext.draw(canvas, offset, (getPaddingTop() + getPageTopOffset(siblingNext.renderer.page, siblingNext.getScale(fitWidth))),
                            siblingNext.getScale(fitWidth),
                            false);
                }
                if (siblingPrev.getCurrentWidth() > 0) {
                    float offset = getSiblingPrevX();
                    siblingPrev.draw(canvas, offset, (getPaddingTop() + getPageTopOffset(siblingPrev.renderer.page, siblingPrev.getScale(fitWidth))),
                            siblingPrev.getScale(fitWidth),
                            false);
                }

                // The base class draws after the pages, so whatever it paints appears on top of
                // them.
                super.onDraw(canvas);
            }
        }
    }

    @Override
    public void setCurrentPage(Page page, boolean force) {
        // A null page is ignored and leaves the current state unchanged.
        if (page == null) {
            return;
        }

        highlight = null;
        currentPage = page;
        // setPage must run first, because it computes the scales that getScale reads below.
        SpreadBox.setPage(displaySpread, page, force);
        fitWidth = isFitWidth();
        zoom = displaySpread.getScale(fitWidth);
        offsetX = displaySpread.getCurrentLeftOffset();
        offsetY = 0;

        // Spread layout does not fill the neighbour boxes here.
        if (!isSpreadLayout()) {
            updateSiblingNext(force);
            updateSiblingPrev(force);
        }

        displaySpread.renderer.reset();
        displaySpread.load();
        displaySpread.refresh();

        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.RenderViewListener) getListener()).onPageChanged(page);
        }
    }

    @Override
    public final void dispatchGesture(MotionEvent ev) {

        // Touches are passed on only when a page is loaded, the view is shown and a listener is
        // present.
        if (currentPage != null && isLoaded() && isShown() && hasPage() && getListener()!= null){

            Page page = displaySpread.renderer.page;
            if (page == null) {
                page = currentPage;
            }

            float tx = ev.getRawX() - offsetX;
            // Converts raw screen coordinates to page coordinates at scale 1. For example, raw X
            // 500 with offsetX 100 and zoom 2 gives 200.
            float ty = ev.getRawY() - getPaddingTop() - offsetY - getPageTopOffset(currentPage, zoom);

            tx = tx / zoom;
            ty = ty / zoom;

            dispatchPageEvent(ev, page, tx, ty);

        }
    }


    @Override
    public final boolean isSinglePage() {
        return true;
    }

    @Override
    public SpreadInfo getDisplayBox() {
        return displaySpread;
    }

    @Override
    public SpreadInfo getSiblingBoxNext() {
        return siblingNext;
    }

    @Override
    public SpreadInfo getSiblingBoxPrev() {
        return siblingPrev;
    }

    /**
     * Wraps one page renderer together with the two fit scales that updateScales computes for its
     * page.
     */
    public final class SpreadBox implements SpreadInfo {

        public final PageRenderer renderer;
        public float widthScale;
        public float heightScale;

        public SpreadBox() {
            renderer = createRenderer();
        }

        public static void setPage(SpreadBox spread, Page page, boolean force) {
            // Skips work when the box already holds this page, unless force is set. Otherwise it
            // recomputes the scales and sets a layout for the visible rect at the owner's fit
            // mode; a null page gets no layout.
            if (force || spread.renderer.page != page) {
                spread.renderer.setPage(page);
                spread.updateScales();
                Rect rect = new Rect(0, 0, spread.owner().getViewWidth(), spread.owner().getViewHeight());
                rect = spread.owner().getVisibleRect(rect);
                BaseRenderView.PageLayout pl = spread.renderer.page != null
                        ? new BaseRenderView.PageLayout(spread.renderer.page.number, rect, spread.getScale(spread.owner().fitWidth))
                        : null;
                if (pl != null) {
                    spread.renderer.setLayout(pl);
                }
            }
        }

        @Override
        public void load() {
            // The load's disposable is added to the owner's disposables, and the renderer gets
            // only a weak reference to the view.
            owner().disposables.add(renderer.load(new WeakReference<>(SinglePageNewspaperView.this)));
        }

        @Override
        public void refresh() {
            renderer.refresh();
        }

        @Override
        public int getScaledHeight(float z) {
            Page page = renderer.page;
            // Empty boxes report 0, which is how callers tell that a box holds no page.
            if (page == null) {
                return 0;
            }
            return (int) page.size.toRect(z).height();
        }

        @Override
        public int getScaledWidth(float z) {
            Page page = renderer.page;
            if (page == null) {
                return 0;
            }
            return (int) page.size.toRect(z).width();
        }

        @Override
        public float getScale(boolean fitW) {
            return fitW ? widthScale : heightScale;
        }

        @Override
        public void updateScales() {
            // heightScale fits the page's height to the view and widthScale fits its width. For
            // example, a 1080x1920 view and a 1000x1400 page give 1.371 and 1.08; since 1.371 is
            // larger, heightScale becomes 1.08.
            heightScale = 0;

            float pageHeight = owner().getViewHeight();
            float pageWidth = owner().getViewWidth();

            if (renderer.page != null) {
                heightScale = pageHeight / renderer.page.size.height;
            }

            widthScale = pageWidth / getScaledWidth(1f);

            // Fall back to fit-width when fitting the height would overflow or the view is landscape
            if (heightScale > widthScale || pageHeight < pageWidth) {
                heightScale = widthScale;
            }
        }

        @Override
        public int getCurrentWidth() {
            return getScaledWidth(zoom);
        }

        @Override
        public int getCurrentHeight() {
            return getScaledHeight(zoom);
        }

        @Override
        public PageRenderer[] getRenderers() {
            if (renderer != null) {
                return new PageRenderer[]{renderer};
            }
            return null;
        }

        @Override
        public float getWidthScale() {
            return widthScale;
        }

        @Override
        public boolean usesFitWidth() {
            return owner().fitWidth;
        }

        @Override
        public float getHeightScale() {
            return heightScale;
        }

        @Override
        public int getLeftOffset(float z) {
            // A page no wider than the view is centred: a 900-pixel page in a 1080-pixel view gets
            // an offset of 90. A wider page gets 0.
            if (!exceedsWidth(z)) {
                return (owner().getViewWidth() - getScaledWidth(z)) / 2;
            }
            return 0;
        }

        @Override
        public int getCurrentLeftOffset() {
            return getLeftOffset(zoom);
        }

        public boolean supportsZoom(float z) {
            return true;
        }

        @Override
        public boolean exceedsWidth(float z) {
            // A zoom of zero or an unset widthScale never counts as wider than the view.
            return z != 0 && widthScale != 0 && z > widthScale;
        }

        public boolean isFirst() {
            // The box must hold a page; there is no null check here.
            return renderer.page.isFirst();
        }

        public boolean isLast() {
            return renderer.page.isLast();
        }

        public void release() {
            renderer.release();
        }

        private SinglePageNewspaperView owner() {
            return SinglePageNewspaperView.this;
        }

        public void draw(Canvas canvas, float offsetX, float offsetY, float z, boolean isOriginal) {
            final PageRenderer r = renderer;
            // Boxes holding no page or a BoundaryPage draw nothing.
            if (r.page != null && !(r.page instanceof BoundaryPage)) {
                r.draw(canvas, z, offsetX, offsetY, isOriginal);
                final ExtraParams params = extraParams;
                if (params != null) {
                    if (r.hasExtraParams(params)) {
                        // Extra params are placed at the horizontal centre of the page as drawn at
                        // this zoom.
                        getNewspaperRenderView().showExtraParams(r.page.number, offsetX + getScaledWidth(z) / 2.0F, r.getPageTop(), r
                                .getExtraParamsBounds(extraParams));
                    }
                }

                // The border is inset by the renderer's margin for the current zoom.
                final int h = r.getMargin(z);
                r.drawBorder(canvas, offsetX, offsetY, h, h, true);
            }

        }
    }
}
