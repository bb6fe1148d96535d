/*
 * Static view and screen helpers: they give a view's bounds relative to its window's visible frame
 * or to an ancestor, the heights of the top and bottom navigation bars, the default display size,
 * and quiet cancellation of a job. The bar heights read app-wide UI state through AppContainer and
 * drop to 0 while the UI is hidden. getVisibleFrame and the tablet calendar popup both rely on
 * computeScreenBounds.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;
import config.Config;
import jobs.CancellableJob;
import logging.Logger;

public final class ViewUtils {

    // Fills rect with the view's bounds relative to its window's visible display frame
    public static void computeScreenBounds(View view, Rect rect, Rect rect2) {
        Rect rect3 = rect;
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // rect2 is overwritten with the visible display frame, so whatever the caller passed in
        // serves only as scratch space.
        view.getWindowVisibleDisplayFrame(rect2);
        // Example: a 50x40 view at screen position (100, 300), with the frame starting at (0, 80),
        // gives left 100, top 220, right 150 and bottom 260.
        int i = iArr[0] - rect2.left;
        rect3.left = i;
        rect3.top = iArr[1] - rect2.top;
        rect3.right = i + view.getWidth();
        rect3.bottom = rect3.top + view.getHeight();
    }

    public static void cancelSilently(CancellableJob job) {
        // A null job is ignored, and any exception thrown while cancelling is logged and
        // swallowed.
        if (job != null) {
            try {
                job.cancel(-1);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public static int getTopBarHeight() {
        if (AppContainer.getInstance().getUiState().hidden) {
            return 0;
        }
        return AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_top_height) + 2;
    }

    public static int getBottomBarHeight() {
        if (AppContainer.getInstance().getUiState().hidden) {
            return 0;
        }
        // Example: a tablet at density 2 gives 88 + 2 = 90, while a phone with a 56px dimension at
        // density 2 gives 56 + 2 + 16 = 74.
        return Config.isTablet() ? ((int) (Config.density * 44.0f)) + 2 : AppContainer.getInstance().context.getResources().getDimensionPixelSize(R.dimen.newspaper_view_navigation_bottom_height) + 2 + ((int) (Config.density * 8.0f));
    }

    public static Pair<Integer, Integer> getScreenSize() {
        Display defaultDisplay = ((WindowManager) AppContainer.getInstance().context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        try {
            // On NoSuchMethodError the error is logged and the older getWidth and getHeight calls
            // supply the size.
            defaultDisplay.getSize(point);
        } catch (NoSuchMethodError e) {
            Logger.log(e);
            point.x = defaultDisplay.getWidth();
            point.y = defaultDisplay.getHeight();
        }
        return new Pair<>(Integer.valueOf(point.x), Integer.valueOf(point.y));
    }

    // Bounds of the view in the coordinates of the given ancestor
    public static Rect getRelativeRect(View view, ViewGroup viewGroup) {
        Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        View view2 = view;
        // Walks upward, adding each view's offset within its parent, and stops at the ancestor
        // without adding the ancestor's own offset. If viewGroup is not an ancestor, the walk
        // reaches the root and the rect ends up relative to the root. The size comes from the
        // measured dimensions, not the laid-out ones.
        while (view2 != viewGroup && view2 != null) {
            rect.offset(view2.getLeft(), view2.getTop());
            view2 = view2.getParent() instanceof View ? (View) view2.getParent() : null;
        }
        return rect;
    }

    public static Rect getVisibleFrame(View view, Activity activity) {
        Rect rect = new Rect();
        // computeScreenBounds overwrites the decor-sized Rect with the visible frame, so only the
        // returned rect carries the result.
        computeScreenBounds(view, rect, new Rect(0, 0, activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight()));
        return rect;
    }
}
