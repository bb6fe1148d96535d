/*
 * Shows a newspaper issue as two-page spreads, with the previous and next spreads kept ready
 * beside the current one, and turns taps, double taps, drags and drawing into actions on them.
 * setCurrentPage picks the page pair for a page, sets zoom from a per-newspaper fit-width
 * preference and places offsetX. updateSiblingNext and updateSiblingPrev fill the neighbour
 * layouts. handleSwipe rotates the three SpreadLayout references once the drag offset passes a
 * threshold, and applyFitAndNotify then recomputes zoom, reloads the boxes and tells the listener.
 * Tap positions are turned into page-relative coordinates before they reach onPageTap or
 * dispatchPageEvent.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import config.Config;
import app.core.locator.AppContainer;
import app.article2.BoundaryPage;
import app.article2.Page;
import readingmap.ReadingMap.RenderViewReadingMapData;
import utils.ActivityUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.NewspaperView;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * The three spread fields are swapped by reference, so for a moment two fields can point at one
 * layout; updateSiblingNext and updateSiblingPrev detect that with identity checks.
 */
public class DoublePageNewspaperView extends BaseRenderView {

    /**
     * Inset beside a lone page at the start of the reading direction. setCurrentPage uses it as
     * offsetX, handleSwipe clamps to it, and containsX and the tap handler treat it as that page's
     * edge.
     */
    public static final float PAGE_GAP = (SIBLING_GAP + NewspaperView.getEdgeSpacing());

    /**
     * Five density-independent units in pixels. containsX accepts taps this far outside the
     * spread, and a tap must land this far beyond an edge to turn the page.
     */
    public static final float EDGE_SLOP = Config.density * 5f;

    /**
     * The spread on screen. prevSpread and nextSpread are drawn beside it during a drag, and
     * handleSwipe promotes one of them to current.
     */
    public SpreadLayout currentSpread;

    public SpreadLayout prevSpread;

    public SpreadLayout nextSpread;

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after super returns, so spreadShadow is already loaded here even
        // though it is declared below. An alpha of 180 out of 255 makes the gutter shadow partly
        // transparent.
        spreadShadow.setAlpha(180);
        initGestures();
    }

    /**
     * Gutter shadow that drawSpread stretches across the join between two pages.
     */
    public final Drawable spreadShadow = this.getResources().getDrawable(R.drawable.spread_shadow);

    @Override
    public final void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Without a current page the tap is not consumed.
                if (currentPage == null) {
                    return false;
                }
                // This x is relative to the view and is only used for the edge tests. Page
                // coordinates below are built from the raw screen x instead.
                float x = e.getX();

                // A tap left of the spread's left edge, by more than the slop, goes back a page
                // unless the spread holds only a right page. Example: left offset 120 and slop 10
                // make any tap at x below 110 call retreatPage.
                if (!currentSpread.hasRightPageOnly() && x < currentSpread.getCurrentLeftOffset() - EDGE_SLOP) {
                    Animation anim = getAnimation();
                    if (anim != null && !anim.hasEnded()) { anim.cancel(); }
                    retreatPage();
                    return false;
                }

                // The right edge is the spread width plus its left offset, or plus PAGE_GAP for a
                // lone right page. Example: width 800, offset 120 and slop 10 make a tap beyond
                // 930 call advancePage.
                if (!currentSpread.hasLeftPageOnly() && x > currentSpread.getCurrentWidth() + (currentSpread.hasRightPageOnly() ? PAGE_GAP : currentSpread.getCurrentLeftOffset()) + EDGE_SLOP) {
                    Animation anim = getAnimation();
                    if (anim != null && !anim.hasEnded()) { anim.cancel(); }
                    advancePage();
                    return false;
                }

                // The tapped spread's first page: left page, or the right one if there is no left page
                PageRenderer tappedBox = currentSpread.leftBox;
                if (tappedBox.page == null) {
                    tappedBox = currentSpread.rightBox;
                }

                Page tappedPage = tappedBox.page;
                // A tap is not handled while the page or its size is unknown.
                if (tappedPage == null || tappedPage.size == null) {
                    return false;
                }

                // eventRelX is measured from the spread's drawn left edge. left_page_view_w, the
                // first page's width at the current zoom, is the split point between the two
                // pages.
                float eventRelX = e.getRawX() - offsetX;

                float left_page_view_w = tappedBox.page.size.width * zoom;
                boolean withinPage = true;

                // The tap goes to the right box by default; the else branch sends it to the tapped
                // first page instead.
                PageRenderer targetBox = currentSpread.rightBox;
                Page rightPage = targetBox.page;

                // tap on the right page: make x relative to it
                if (rightPage != null && eventRelX > left_page_view_w) {
                    // Example: a first page 600 wide and eventRelX 750 give x 150 on the right
                    // page.
                    eventRelX -= left_page_view_w;
                    withinPage = true;
                }
                else {
                    Page leftPage = currentSpread.leftBox.page;
                    // single page spread: check whether the tap hit the page
                    if (leftPage == null || rightPage == null) {

                        // The lone page's rectangle at the current zoom. The tests below pass
                        // boundPt.top as y, so only the x position decides withinPage.
                        RectF boundPt = (leftPage != null ? leftPage.size : rightPage.size).toRect(zoom);

                        if (currentSpread.leftBox.page != null && !boundPt.contains(eventRelX, boundPt.top)) {
                            withinPage = false;
                        }
                        // For a lone right page the x is shifted by the spread's current width
                        // minus the first page's width before the test.
                        if (currentSpread.rightBox.page != null && !boundPt.contains(eventRelX - left_page_view_w + currentSpread.getCurrentWidth(), boundPt.top)) {
                            withinPage = false;
                        }
                    }
                    targetBox = tappedBox;
                }

                // displayFrame stays all zeros when the layout is fullscreen, so no top inset is
                // subtracted then.
                Rect displayFrame = new Rect();

                View decorView = ActivityUtils.findActivity(getContext()).getWindow().getDecorView();
                // Only the LAYOUT_FULLSCREEN bit of the system UI flags is kept.
                int visibleArea = decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                if (visibleArea == 0) {
                    ActivityUtils.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                }

                // y becomes page-relative: raw y minus the window's visible-frame top, the
                // padding, the vertical scroll and the page's top offset.
                return onPageTap(
                        targetBox,
                        eventRelX,
                        e.getRawY() - displayFrame.top - getPaddingTop() - offsetY - getPageTopOffset(currentPage, zoom),
                        AppContainer.getInstance().getSettings().singleTapSetting,
                        withinPage);
            }

             @Override
            public boolean onDoubleTap(MotionEvent e) {
                float y0 = getPageTopOffset(currentPage, zoom);
                // Double taps outside the spread, beyond the slop, do nothing.
                if (!currentSpread.containsX(e.getX())) {
                    return false;
                }

                stopScroll();
                float y = e.getRawY();
                // Raw y is compared with the top padding, so double taps inside that top band are
                // ignored.
                if (y <= getPaddingTop()) {
                    return false;
                }

                // At maximum zoom a double tap zooms out instead, so repeated double taps switch
                // between the two.
                if (!canZoomIn()) {
                    zoomOut();
                    return false;
                }

                // Zooms around the raw tap point, with y shifted up by the page's top offset.
                return zoomAt(currentSpread, fitWidth, null, e.getRawX(), e.getRawY() - y0, null);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Events inside the double-tap gesture are not consumed here.
                return false;
            }
        });

        // Pinch input goes through SafeScaleGestureDetector, which logs an
        // IllegalArgumentException from the platform detector instead of throwing it.
        scaleDetector = new SafeScaleGestureDetector(getContext(), new ScaleListener());
        setOnTouchListener(new TouchListener());
    }

    /**
     * Three separate empty layouts. An empty layout reports width 0, so nothing is drawn for it
     * until setSpread fills it.
     */
    @Override
    public final void initSpreads() {
        currentSpread = new SpreadLayout();

        nextSpread = new SpreadLayout();

        prevSpread = new SpreadLayout();

    }

    @Override
    public final void updateSiblingNext(boolean force) {
        // After handleSwipe moves forward, nextSpread is the same object as currentSpread. A fresh
        // layout keeps the spread on screen from being overwritten.
        if (nextSpread == currentSpread) {
            nextSpread = new SpreadLayout();
        }
        // An empty layout has width 0, so onDraw and handleSwipe skip it.
        if (currentPage == null || currentPage.getNext() == null || currentPage.isLast()) {
            // releasePages runs on the old layout before it is replaced.
            nextSpread.releasePages();
            nextSpread = new SpreadLayout();
            return;
        }

        if (rightToLeft) {
            // In right-to-left order, page number 2 is followed by a spread holding only the page
            // after it.
            if (currentPage.number == 2) {
                SpreadLayout.setSpread(nextSpread, currentPage.getNext(), null, force);
            }
            else {
                // Otherwise the current spread ends at currentPage, so the next pair is the two
                // pages after it.
                SpreadLayout.setSpread(nextSpread, currentPage.getNext(), currentPage.getNext().getNext(), force);
            }
        }
        else {
            // A first page that is not a BoundaryPage is shown alone, so the next spread is the
            // two pages straight after it.
            if (currentPage.isFirst() && !(currentPage instanceof BoundaryPage)) {
               SpreadLayout.setSpread(nextSpread, currentPage.getNext(), currentPage.getNext().getNext(), force);

            }
            else if (currentPage.getNext().getNext() != null) {

                Page nnn = currentPage.getNext().getNext(); // first page of next spread
                Page secondpage_nnn = nnn.getNext(); // second page of next spread

                if ( secondpage_nnn == null) {
                    // When the issue has no page after nnn, getPageNPlus1 supplies the partner
                    // page.
                    secondpage_nnn = this.getPageNPlus1();
                }
                SpreadLayout.setSpread(nextSpread, nnn, secondpage_nnn, force);
            }
            else {
                // Nothing follows the current pair, so the next layout is emptied.
                nextSpread.releasePages();
                nextSpread = new SpreadLayout();
            }
        }

    }

    @Override
    public final void updateSiblingPrev(boolean force) {
        // Same identity check as in updateSiblingNext, for the backward rotation in handleSwipe.
        if (prevSpread == currentSpread) {
            prevSpread = new SpreadLayout();
        }
        // There is no previous spread at the first page, or in right-to-left order when fewer than
        // two pages come before the current one.
        if (currentPage == null || currentPage.isFirst() || rightToLeft && currentPage.getPrevious().getPrevious() == null) {
            prevSpread.releasePages();
            prevSpread = new SpreadLayout();
            return;
        }

        if (rightToLeft) {
            // A right-to-left current spread holds the page before currentPage, except at the last
            // page. So the previous pair is the two pages before the last page, or otherwise the
            // pages two and three back.
            if (currentPage.isLast()) {
                SpreadLayout.setSpread(prevSpread, currentPage.getPrevious().getPrevious(), currentPage.getPrevious(), force);
            }
            else {
                SpreadLayout.setSpread(prevSpread, currentPage.getPrevious().getPrevious().getPrevious(), currentPage.getPrevious().getPrevious(), force);
            }
        } else {
            if (currentPage.number == 2) {
                // Page 2 follows the lone first page, which setCurrentPage shows with getPage0 on
                // the left; the previous spread rebuilds that same layout.
                SpreadLayout.setSpread(prevSpread, getPage0(), currentPage.getPrevious(), force);
            }
            else {
                SpreadLayout.setSpread(prevSpread, currentPage.getPrevious().getPrevious(), currentPage.getPrevious(), force);
            }
        }

    }

    @Override
    public final void onRecycle() {
        if (currentSpread != null) {
            // Only the current spread is released here before the base class recycles.
            currentSpread.releasePages();
        }
        super.onRecycle();
    }

    @Override
    public final void saveFitWidth(boolean value) {
        // Stored per newspaper cid under the same key that isFitWidthPreferred reads. currentPage
        // must be set.
        AppContainer.getInstance().getSettings().preferences.edit().putBoolean(String.format("Newspaperview_fitwidth_%s", currentPage.issue.getNewspaper().getCid()), value).apply();
    }

    /**
     * Called after a drag. It returns true only when the view switched to a neighbour spread;
     * otherwise it may still clamp offsetX or turn a page for a lone-page spread.
     */
    @Override
    public final boolean handleSwipe() {
        // No switch happens while an animation runs.
        if (animating) {
            return false;
        }

        if (offsetX > 0 && velocity > 0 && prevSpread.getCurrentWidth() > 0) {
           // Half the previous spread's width at its own fit scale.
           int prevSpreadOffsetX = prevSpread.getScaledWidth(prevSpread.getScale(fitWidth)) / 2;

            // Example: a left offset of 100 and a previous spread 800 wide trigger the switch once
            // offsetX reaches 500.
            if (offsetX >= currentSpread.getCurrentLeftOffset() + prevSpreadOffsetX) {
                // In right-to-left order the right page becomes current, otherwise the left one;
                // each falls back to the other box when empty.
                currentPage = rightToLeft ? (prevSpread.rightBox.page != null ? prevSpread.rightBox.page : (prevSpread.leftBox.page)) : (prevSpread.leftBox.page != null ? prevSpread.leftBox.page : (prevSpread.rightBox.page));

                nextSpread.releasePages();

                // This rotation must come before updateSiblingPrev. With prevSpread now equal to
                // currentSpread, updateSiblingPrev makes a fresh layout instead of overwriting the
                // one just shown.
                nextSpread = currentSpread;
                currentSpread = prevSpread;
                updateSiblingPrev(false);

                // Re-bases offsetX onto the new spread. Example: offsetX 520, width 800 and
                // SIBLING_GAP 20 give -300.
                offsetX = offsetX - currentSpread.getScaledWidth(currentSpread.getScale(fitWidth)) - SIBLING_GAP;
                offsetY = 0;

                applyFitAndNotify();
                return true;
            }
        }

        if (offsetX < 0 && velocity < 0 && nextSpread.getCurrentWidth() > 0) {

            float cx = Math.abs(offsetX);

            // How far left the drag must go. Example, spread layout: current width 800 and a next
            // left offset of 100 give 600. Otherwise: 400 minus next's current left offset.
            int positionEnd =
                isSpreadLayout()
                    ? (currentSpread.getCurrentWidth() - nextSpread.getLeftOffset(nextSpread.getScale(fitWidth)) * 2)
                    : (currentSpread.getCurrentWidth() / 2 - nextSpread.getCurrentLeftOffset());

            if (cx > positionEnd) {
                // Left to right this always takes the next spread's left page.
                currentPage = rightToLeft ? (nextSpread.rightBox.page != null ? nextSpread.rightBox.page : (nextSpread.leftBox.page)) : (nextSpread.leftBox.page);

                prevSpread.releasePages();

                prevSpread = currentSpread;
                currentSpread = nextSpread;
                updateSiblingNext(false);
                // Example: offsetX -650, old width 800 and gap 20 give 170.
                offsetX = prevSpread.getCurrentWidth() + offsetX + SIBLING_GAP;
                offsetY = 0;

                applyFitAndNotify();
                return true;
            }
        }

        if (isSpreadLayout()) {
            // A lone right page dragged to offset 0 or more goes back a page and resets offsetX.
            if (currentSpread.hasRightPageOnly() && offsetX >= 0) {
                 retreatPage();
                 offsetX = 0;
            }

            if (currentSpread.hasLeftPageOnly()) {
                float bound_r = currentSpread.leftBox.page.size.toRect(zoom).width();

                // A lone left page wider than the view advances once the view's right edge passes
                // the page's right edge. Example: page 1200, view 800, offsetX -500 gives 1300 >
                // 1200, so offsetX is pinned to -400.
                if (bound_r > getViewWidth() && -offsetX + getViewWidth() > bound_r) {
                    advancePage();
                    offsetX = getViewWidth() - bound_r;
                }
            }
        } else {

            // A lone right page cannot be dragged further right than PAGE_GAP.
            if (currentSpread.hasRightPageOnly() && offsetX - PAGE_GAP > 0) {
                offsetX = PAGE_GAP;
            }
            else if (currentSpread.hasLeftPageOnly()) {
                 // A lone left page cannot be dragged left of this limit, which is mirrored for
                 // right-to-left order.
                 float max_right = rightToLeft ? getViewWidth() - currentSpread.getCurrentWidth() - PAGE_GAP : currentSpread.getCurrentLeftOffset();

                 if (offsetX - max_right < 0) {
                     offsetX = max_right;
                 }
            }
        }

        return false;
    }

    /**
     * Runs reset, then load, then refresh on the current spread's boxes only; the siblings are not
     * reloaded here.
     */
    public final void refreshSpreadBoxes() {
        currentSpread.leftBox.reset();
        currentSpread.rightBox.reset();
        currentSpread.load();
        currentSpread.refresh();
    }

    public final void applyFitAndNotify() {
        // Reads the stored preference into fitWidth, and zoom follows it from the current spread's
        // scales.
        boolean value = fitWidth = isFitWidthPreferred();
        zoom = currentSpread.getScale(value);
        refreshSpreadBoxes();
        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.RenderViewListener) getListener()).onPageChanged(currentPage);
        }
    }

    /**
     * One spread: a left and a right box, a base scale (fit to height, capped at fit width) and a
     * fit-width scale. It is an inner class, so it reads the view's size, zoom and
     * rightToLeft.
     */
    public final class SpreadLayout implements SpreadInfo {

        public final PageRenderer leftBox = createRenderer();

        public final PageRenderer rightBox = createRenderer();

        /**
         * Fit-to-height scale capped at fitWidthScale. It is 0 while the view has no size.
         */
        public float scale;

        /**
         * Scale at which the spread fills the view width. updateScales leaves it unchanged while
         * the view has no size.
         */
        public float fitWidthScale;


        private DoublePageNewspaperView outer() {
            return DoublePageNewspaperView.this;
        }

        /**
         * Does nothing when the same two pages are already set, unless forceUpdate is true.
         */
        public static void setSpread(SpreadLayout l, Page left, Page right, boolean forceUpdate) {
            if (forceUpdate || l.leftBox.page != left || l.rightBox.page != right) {
                l.leftBox.setPage(left);
                l.rightBox.setPage(right);
                // Scales are computed first because the page layouts below read getScale.
                l.updateScales();

                // Both boxes get the same area, the left half of the view at full height as
                // adjusted by getVisibleRect, and the same scale.
                Rect available = l.outer().getVisibleRect(new Rect(0, 0, l.outer().getViewWidth() / 2, l.outer().getViewHeight()));
                if (l.leftBox.page != null) {
                    l.leftBox.setLayout(new PageLayout(l.leftBox.page.number, available, l.getScale(l.outer().fitWidth)));
                }
                if (l.rightBox.page != null) {
                    l.rightBox.setLayout(new PageLayout(l.rightBox.page.number, available, l.getScale(l.outer().fitWidth)));
                }
            }
        }

        public final void releasePages() {
            leftBox.release();
            rightBox.release();
        }

        // Adds both page subscriptions to the view's disposables, or disposes them if those are already disposed
        @Override
        public final void load() {
            io.a_2 composite = DoublePageNewspaperView.this.disposables;
            io.reactivex.disposables.Disposable[] handles = new io.reactivex.disposables.Disposable[2];
            io.reactivex.disposables.Disposable leftHandle = leftBox.load(new WeakReference<>(DoublePageNewspaperView.this));
            int i = 0;
            handles[0] = leftHandle;
            handles[1] = rightBox.load(new WeakReference<>(DoublePageNewspaperView.this));
            // composite.c is read once without the lock and again under it. Only when both reads
            // are false are the handles passed to resources.a.
            if (!composite.c) {
                synchronized (composite) {
                    if (!composite.c) {
                        yo.f<io.reactivex.disposables.Disposable> resources = composite.b;
                        if (resources == null) {
                            // resources is created on first use and stored back into composite.b.
                            resources = new yo.f<>(3);
                            composite.b = resources;
                        }
                        for (; i < 2; i++) {
                            io.reactivex.disposables.Disposable handle = handles[i];
                            // A null handle throws NullPointerException with this message.
                            Objects.requireNonNull(handle, "A Disposable in the disposables array is null");
                            resources.a(handle);
                        }
                        // Returning here skips the dispose loop below.
                        return;
                    }
                }
            }
            // Reached when either read of composite.c is true. i is still 0 then, so both handles
            // are disposed.
            for (; i < 2; i++) {
                handles[i].dispose();
            }
        }

        public final boolean hasLeftPageOnly() {
            // Both checks read the view's currentSpread, whichever layout they are called on.
            SpreadLayout spread = DoublePageNewspaperView.this.currentSpread;
            return spread.leftBox.page != null && spread.rightBox.page == null;
        }

        public final boolean hasRightPageOnly() {
            SpreadLayout spread = DoublePageNewspaperView.this.currentSpread;
            return spread.leftBox.page == null && spread.rightBox.page != null;
        }

        @Override
        public final PageRenderer[] getRenderers() {
            // A new array is built on each call.
            return new PageRenderer[]{leftBox, rightBox};
        }

        @Override
        public final void refresh() {
            leftBox.refresh();
            rightBox.refresh();
        }

        public final boolean containsX(float x) {
            // Zoomed wider than the fit width, every x counts as inside.
            if (exceedsWidth(zoom)) {
                return true;
            }
            float posMin;
            // A lone page at the start of the reading direction sits PAGE_GAP from the edge,
            // mirrored for right-to-left order.
            if (rightToLeft ? hasLeftPageOnly() : hasRightPageOnly()) {
                posMin = rightToLeft ? getViewWidth() - PAGE_GAP - currentSpread.getCurrentWidth() : PAGE_GAP;
            } else {
                posMin = getCurrentLeftOffset();
            }

            if (x > posMin - EDGE_SLOP) {
                // Each page width is cut to an int before summing. Example: posMin 100, two pages
                // 400 wide and slop 10 accept x between 90 and 910.
                float posMax = (int) (leftBox.page != null ?  leftBox.page.size.toRect(zoom).width() : 0) +
                        (int)
                                (rightBox.page != null ? rightBox.page.size.toRect(zoom).width() : 0) + posMin;
                return x < posMax + EDGE_SLOP;
            }
            return false;
        }

        @Override
        public final int getCurrentLeftOffset() {
            return getLeftOffset(zoom);
        }

        @Override
        public final int getCurrentWidth() {
            return getScaledWidth(zoom);
        }

        @Override
        public final int getCurrentHeight() {
            return getScaledHeight(zoom);
        }

        @Override
        public final void updateScales() {
            // Reset to 0 so that an unmeasured view leaves scale at 0, which exceedsWidth treats
            // as not exceeding.
            scale = 0;

            float h = getViewHeight();
            float w = getViewWidth();

            if (h > 0 && w > 0) {
                if (leftBox.page != null) {
                    // The larger ratio wins, which fits the shorter page. Example: a view 1000
                    // high and pages 500 and 400 high give 2.0 and 2.5, so 2.5.
                    scale = Math.max(scale, h / leftBox.page.size.height);
                }

                if (rightBox.page != null) {
                    scale = Math.max(scale, h / rightBox.page.size.height);
                }

                int fitWidthSpreadWidth = getScaledWidth(1);
                // In every lone-page case the basis is two page widths, because getScaledWidth
                // counts a lone left page twice only in left-to-right order and the other cases
                // are doubled here. Example: view 800 and one page 400 wide give a fitWidthScale
                // of 1.0.
                fitWidthScale = w / (leftBox.page == null || rightBox.page == null && rightToLeft ? fitWidthSpreadWidth * 2 : fitWidthSpreadWidth);
                if (scale > fitWidthScale) {
                    scale = fitWidthScale;
                }
            }
        }

        @Override
        public final float getHeightScale() {
            return scale;
        }

        @Override
        public final boolean usesFitWidth() {
            return outer().fitWidth;
        }

        @Override
        public final float getWidthScale() {
            return fitWidthScale;
        }

        public final Page getFirstPage() {
            return leftBox.page != null ? leftBox.page : rightBox.page;
        }

        @Override public final boolean exceedsWidth(float scale) {
            // A zero scale on either side counts as not exceeding.
            return scale != 0.0 && fitWidthScale != 0.0 && scale > fitWidthScale;
        }

        @Override
        public final int getLeftOffset(float scale) {
            // Centres the spread. Example: view 1000 and spread 800 give 100; a zoom past the fit
            // width gives 0.
            return exceedsWidth(scale) ? 0 : (getViewWidth() - getScaledWidth(scale)) / 2;
        }

        public final float getLeftPageWidth() {
            if (leftBox != null && leftBox.page != null) {
                return leftBox.page.size.toRect(zoom).width();
            }

            return 0;
        }

        public final float getRightPageWidth() {
            if (rightBox != null && rightBox.page != null) {
                // With a left page present, the right page is scaled to the left page's height.
                return leftBox != null && leftBox.page != null
                        ? rightBox.page.size.toRect(zoom * leftBox.page.size.height / rightBox.page.size.height).width() : rightBox.page.size.toRect(zoom).width();
            }

            return 0;
        }

        @Override public final float getScale(boolean isFitWidth) {
            return isFitWidth ? fitWidthScale : scale;
        }

        // The second page is scaled to the first page's height
        @Override public final int getScaledWidth(float scale) {
            if (leftBox.page == null && rightBox.page == null) {
                return 0;
            }
            Page firstPage = leftBox.page != null ? leftBox.page : rightBox.page;
            // A lone right page gets 0 here and its width as secondPageQ. A lone left page in
            // left-to-right order counts twice, reserving an empty half.
            float firstPageQ = leftBox.page != null ? firstPage.size.toRect(scale).width() : 0,

            secondPageQ = 0;

            Page secondPage = rightBox.page != null ? rightBox.page : leftBox.page;
            if (!rightToLeft || rightBox.page != null) {
                // Example: first page 1000 high and second 800 high at scale 1 draw the second at
                // 1.25.
                secondPageQ = secondPage.size.toRect(scale * firstPage.size.height / secondPage.size.height).width();
            }

            return (int) (firstPageQ + secondPageQ);
        }

        @Override
        public final int getScaledHeight(float scale) {
            if (leftBox.page == null && rightBox.page == null) {
                return 0;
            }
            Page firstPage = leftBox.page != null ? leftBox.page : rightBox.page;
            // Height follows the first page only.
            return (int) firstPage.size.toRect(scale).height();
        }


        /**
         * draw is passed to both boxes; onDraw passes true for the current spread and false for
         * the siblings.
         */
        public final void drawSpread(Canvas canvas, float startX, float startY, float scale, boolean draw) {

            if (leftBox.page == null && rightBox.page == null) {
                return;
            }
            // leftD is the first page's rectangle and rightD the second's, each falling back to
            // the other box's page.
            RectF leftD = (leftBox.page != null ? leftBox.page : rightBox.page).size.toRect(scale);
            RectF rightD = (rightBox.page != null ? rightBox.page : leftBox.page).size.toRect(scale);

            // BoundaryPage boxes are not drawn.
            if (!(leftBox.page instanceof BoundaryPage)) {
                leftBox.draw(canvas, scale, startX, startY, draw);

                if (leftBox.page != null && leftBox.hasExtraParams(extraParams)) {
                    getNewspaperRenderView().showExtraParams(leftBox.page.number, startX + getLeftPageWidth() / 2, leftBox.getPageTop(), leftBox.getExtraParamsBounds(extraParams));
                }
            }
            if (!(rightBox.page instanceof BoundaryPage)) {
                // leftD and rightD already include scale, so this equals scale times the left
                // page's height over the right's. Example: scale 2 with heights 1000 and 800 gives
                // 2.5.
                rightBox.draw(canvas, leftD.height() * scale / rightD.height(),
                        startX + (leftBox.page != null ? leftD.width() : 0) ,
                        startY, draw);
                if (rightBox.page != null && rightBox.hasExtraParams(extraParams)) {
                    getNewspaperRenderView().showExtraParams(rightBox.page.number, startX + (leftBox.page != null ? leftD.width() : 0) +
                            getRightPageWidth() / 2, rightBox.getPageTop(), rightBox.getExtraParamsBounds(extraParams));
                }


            }

            DoublePageNewspaperView lThis = DoublePageNewspaperView.this;
            if (spreadShadowEnabled && leftBox.page != null && rightBox.page != null) {
                // The shadow reaches 173 scaled units each side of the gutter and runs from startY
                // to the view height minus startY. Example: scale 0.5 gives 86.5 pixels each side.
                float shadowWidth = 173.0f * scale;
                lThis.spreadShadow.setBounds((int) (((startX + leftD.width()) - shadowWidth)),
                        Math.round(startY), (int) (leftD.width() + startX + shadowWidth), getHeight() - Math.round(startY));

                lThis.spreadShadow.draw(canvas);
            }

            int left_min_y = leftBox.getMargin(scale);
            int right_max_y = rightBox.getMargin(scale);

            // The sum of both margins is passed to each drawBorder call.
            int min_y = left_min_y + right_max_y;

            if (left_min_y > 0) {
                leftBox.drawBorder(canvas, startX, startY, left_min_y, min_y, false);
            }

            if (right_max_y > 0) {
                rightBox.drawBorder(canvas, startX, startY, right_max_y, min_y, true);
            }
        }


    }

    @Override
    public RenderViewReadingMapData[] getRenderViewReadingMapData() {
        RenderViewReadingMapData[] pagePos;
        if (currentSpread.leftBox.page == null || currentSpread.rightBox.page == null) {
            pagePos = new RenderViewReadingMapData[1];
            pagePos[0] = isSpreadLayout()
                  ? new RenderViewReadingMapData(
                        -offsetX / currentSpread.getCurrentWidth(),
                        -offsetY / currentSpread.getCurrentHeight(),
                        getViewWidth() / (float)currentSpread.getCurrentWidth(),
                        getViewHeight() / (float)currentSpread.getCurrentHeight(),
                        zoom * 100.0f / Config.density,
                        zoom / currentSpread.scale,
                        1f,
                        currentPage.number)
                : new RenderViewReadingMapData(
                        0,
                        -offsetY / currentSpread.getCurrentHeight(),
                        1f,
                        getViewHeight() / (float)currentSpread.getCurrentHeight(),
                        zoom * 100.0f / Config.density,
                        zoom / currentSpread.scale,
                        1,
                        currentPage.number);
        }
        else {
            pagePos = new RenderViewReadingMapData[2];

            if (isSpreadLayout()) {
                float left_sprd_w = currentSpread.getLeftPageWidth();
                float right_sprd_w = currentSpread.getRightPageWidth();

                // cxL is the gutter's x on screen. Example: view 1000, offsetX -300 and a left
                // page 600 wide give cxL 300, so the left page covers 0.3 of the screen and the
                // right page 0.7.
                float cxL = (offsetX + left_sprd_w);

                float leftSpreadWidth = cxL / left_sprd_w;
                float rightSpreadWidth = (getViewWidth() - left_sprd_w - offsetX) / right_sprd_w;

                pagePos[0] = new RenderViewReadingMapData(
                        -offsetX / left_sprd_w,
                        -offsetY / currentSpread.getCurrentHeight(),
                        leftSpreadWidth,
                        getViewHeight() / (float)currentSpread.getCurrentHeight(),
                        zoom * 100.0f / Config.density,
                        zoom / currentSpread.scale,
                        Math.min(1.0f, Math.max(0.0f, cxL) / getViewWidth())  ,
                        currentSpread.leftBox.page.number
                        );

                pagePos[1] = new RenderViewReadingMapData(
                        Math.max(0.0f, -cxL / right_sprd_w),
                        -offsetY / currentSpread.getCurrentHeight(),
                        rightSpreadWidth,
                        getViewHeight() / (float)currentSpread.getCurrentHeight(),
                        zoom * 100.0f / Config.density,
                        zoom / currentSpread.scale,
                        Math.min(1.0f, Math.max(0.0f, (getViewWidth() - left_sprd_w - offsetX)) / getViewWidth())  ,
                        currentSpread.rightBox.page.number
                        );
                // A page covering under 0.00001 of the screen becomes a null entry, so callers can
                // receive nulls.
                if (pagePos[0].screenFraction < 0.00001f) {
                    pagePos[0] = null;
                }
                if (pagePos[1].screenFraction < 0.00001f) {
                    pagePos[1] = null;
                }
            }
            else {
                // Outside spread layout both pages get the full width and half the screen each.
                pagePos[0] = new RenderViewReadingMapData(
                        0,
                        -offsetY / currentSpread.getCurrentHeight(),
                        1f ,
                        getViewHeight() / (float)currentSpread.getCurrentHeight(),
                        zoom * 100.0f / Config.density,
                        zoom / currentSpread.scale,
                        0.5f,
                        currentSpread.leftBox.page.number
                        );
                pagePos[1] = new RenderViewReadingMapData(
                        0,
                        -offsetY / currentSpread.getCurrentHeight(),
                        1f,
                        getViewHeight() / (float)currentSpread.getCurrentHeight(),
                        zoom * 100.0f / Config.density,
                        zoom / currentSpread.scale,
                        0.5f,
                        currentSpread.rightBox.page.number
                        );
            }

        }
        return pagePos;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // prepareDraw runs even when nothing is drawn.
        getNewspaperRenderView().prepareDraw();

        if (currentSpread.leftBox.page == null && currentSpread.rightBox.page == null) {
            return;
        }
        if (highlight == null) {
            // The guide is turned off whenever there is no highlight.
            this.showGuide = false;
        }


        // Every drawn item shares the first page's top offset.
        float top = getPageTopOffset(currentSpread.getFirstPage(), zoom);
        currentSpread.drawSpread(canvas, offsetX, offsetY + getPaddingTop() + top, zoom, true);

        float hlX, hlY, height;

        if (!animating && showGuide) {
            // Guide position in page coordinates, scaled by zoom and shifted by the scroll offsets
            // and the padding.
            hlX = offsetX + currentPage.size.x * zoom;
            hlY = offsetY + getPaddingTop() + (currentPage.size.y * zoom);
            height = zoom;

            PageRenderer right = currentSpread.rightBox;
            // A highlight on the right page uses the right page's height-matched scale and starts
            // after currentPage's width. Example: zoom 2 with heights 1000 and 800 gives 2.5.
            if (right != null && right.page != null && highlight != null && highlight.page.number == right.page.number) {
                height = currentPage.size.height * zoom / right.page.size.height;
                hlX = offsetX + currentPage.size.width * zoom;
                hlX += right.page.size.x * height;
                hlY = offsetY + getPaddingTop() + (currentSpread.rightBox.page.size.y * zoom);
            }
            drawHighlight(canvas, hlX, hlY + top, height);
        }

        float x;
        float y;


        // Siblings are drawn at their own fit scale, not at the current zoom.
        if (nextSpread.getCurrentWidth() > 0) {
            x = getSiblingNextX();

            y = getPaddingTop();
            nextSpread.drawSpread(canvas, x, y + getPageTopOffset(nextSpread.getFirstPage(), nextSpread.getScale(fitWidth)), nextSpread.getScale(fitWidth), false);
        }
        if (prevSpread.getCurrentWidth() > 0) {
            x = getSiblingPrevX();
            y = getPaddingTop();

            prevSpread.drawSpread(canvas, x, y + getPageTopOffset(prevSpread.getFirstPage(), prevSpread.getScale(fitWidth)), prevSpread.getScale(fitWidth), false);
        }


        // The base class draws last, over the pages.
        super.onDraw(canvas);

    }

    @Override
    public void setCurrentPage(Page page, boolean force) {
        if (page == null) {
            return;
        }
        // Any highlight is cleared on each page change.
        highlight = null;

        // An odd page number is replaced by the page before it
        if (page.number != ((page.number >> 1) << 1)) {
            if (rightToLeft) {
                // Example: number 7 rounds down to 6, and the page at list index 5 is used.
                // Unpaired pages in right-to-left order, and the first page in left-to-right
                // order, are kept as they are.
                page = page.isUnpaired() ? page : page.issueLayout.getPages(false).get(((page.number >> 1) << 1) - 1);
            }
            else {
                page = page.isFirst() ? page : page.issueLayout.getPages(false).get(((page.number >> 1) << 1) - 1);
            }
        }
        currentPage = page;

        if (page != null) {
            if (rightToLeft) {
                if (page.isUnpaired()) {
                    // An unpaired right-to-left page is paired with getPageNPlus1; otherwise the
                    // page before it goes on the left.
                    SpreadLayout.setSpread(currentSpread, page, getPageNPlus1(), force);
                }
                else {
                    SpreadLayout.setSpread(currentSpread, page.getPrevious(), page, force);
                }
            }
            else {
                 if (page.isFirst()) {
                     // The first page sits on the right, with getPage0 on the left.
                     SpreadLayout.setSpread(currentSpread, getPage0(), page, force);
                 }
                 else {
                     SpreadLayout.setSpread(currentSpread, page, page.getNext(), force);
                 }
            }

        }


        boolean value = isFitWidthPreferred();
        fitWidth = value;
        zoom = currentSpread.getScale(value);

        // The spread starts centred; the start page of the reading direction is placed PAGE_GAP
        // from the edge instead.
        float maxWidthLimitX = currentSpread.getCurrentLeftOffset();
        if (rightToLeft ? currentPage.isLast() : currentPage.isFirst()) {
            maxWidthLimitX = rightToLeft ? getViewWidth() - PAGE_GAP - currentSpread.getCurrentWidth() : PAGE_GAP;
        }

        offsetX = maxWidthLimitX;
        offsetY = 0;

        // Siblings are rebuilt here only outside spread layout.
        if (!isSpreadLayout()) {
            updateSiblingNext(force);
            updateSiblingPrev(force);
        }
        refreshSpreadBoxes();
        postInvalidate();
        if (getListener() != null) {
            ((NewspaperView.RenderViewListener) getListener()).onPageChanged(page);
        }
    }

    @Override
    public final boolean isZoomEnabled() {
        return false;
    }

    @Override
    public final void dispatchGesture(MotionEvent e) {
        // Gestures are dropped until a page is loaded and the view is shown.
        if (currentPage == null || !isLoaded() || !isShown() || !hasPage()) {
            return;
        }
        float y0 = getPageTopOffset(currentPage, zoom);

        if (!currentSpread.containsX(e.getX())) {
            return;
        }

        if (getListener() != null) {
            // Uses the left page, or currentPage when the left box is empty.
            Page p = currentSpread.leftBox.page != null ? currentSpread.leftBox.page : currentPage;

            float eventRelX = e.getRawX() - offsetX;


            float v = zoom;

            float left_page_view_w = p.size.width * v;

            // Past the first page's width the event goes to the right page, with v scaled by the
            // height ratio so that coordinates are in right-page units.
            if (currentSpread.rightBox.page != null && eventRelX > left_page_view_w) {
                eventRelX -= left_page_view_w;
                if (currentSpread.leftBox.page != null) {
                    v = ((float) currentSpread.leftBox.page.size.height / currentSpread.rightBox.page.size.height) * v;
                }
                p = currentSpread.rightBox.page;
            }

            // Example: zoom 2 with heights 1000 and 800 gives v 2.5, so an eventRelX of 250
            // becomes 100.
            dispatchPageEvent(e, p, eventRelX / v, (e.getRawY() - getPaddingTop() - offsetY - y0) / v);
        }

    }



    @Override
    public SpreadInfo getDisplayBox() {
        return currentSpread;
    }

    @Override
    public SpreadInfo getSiblingBoxNext() {
        return nextSpread;
    }

    @Override
    public SpreadInfo getSiblingBoxPrev() {
        return prevSpread;
    }

    public final boolean isFitWidthPreferred() {
        // False when there is no page or no stored value.
        return currentPage != null
                && AppContainer.getInstance().getSettings().preferences.getBoolean(String.format("Newspaperview_fitwidth_%s", currentPage.issue.getNewspaper().getCid()), false);
    }

}
