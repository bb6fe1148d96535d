/*
 * Builds a PopupWindow around the calendar view's popupContent when clicked, but only when
 * showPopup was set at construction. It sizes the popup from the header label and the background
 * padding, and places it relative to that label on tablets or on the activity's decor view
 * otherwise. It then stores the popup back on the calendar view. The content is created on first
 * use; on later uses it is detached from its previous parent so it can be adopted again. After the
 * popup is shown, a task is posted to the calendar view.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.p0_2;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.view.CalendarView;

import config.Config;
import helpers.ActivityHelper;
import androidx.core.content.ContextCompat;

public final class CalendarPopupClickListener implements View.OnClickListener {
    public final CalendarView calendarView;
    /**
     * When false, onClick returns without creating, storing or posting anything.
     */
    public final boolean showPopup;

    public CalendarPopupClickListener(boolean z, CalendarView calendarView2) {
        this.showPopup = z;
        this.calendarView = calendarView2;
    }

    @Override
    public final void onClick(View view) {
        boolean showPopup = this.showPopup;
        CalendarView calendarView = this.calendarView;
        if (showPopup) {
            PopupWindow popup = new PopupWindow(calendarView.getContext());
            Rect padding = new Rect();
            // The padding is read first so that the width and the drop-down offsets both account
            // for the background drawable's insets.
            popup.getBackground().getPadding(padding);
            // At least eight 44dp cells wide, and never narrower than the anchor plus the background padding
            int width = (int) (44 * Config.density) * 8;
            View anchor = calendarView.headerLabel;
            int fallbackHeight = 0;
            int anchorWidth = anchor != null ? anchor.getWidth() : 0;
            int paddedAnchorWidth = padding.left + padding.right + anchorWidth;
            // Example: at density 2 the base is 88 * 8 = 704; a 700px label with 8px of padding on
            // each side gives 716, which replaces 704.
            if (width < paddedAnchorWidth) {
                width = paddedAnchorWidth;
            }
            int halfScreenWidth = (int) (Config.getScreenWidth(calendarView.getContext()) * 0.5);
            // The half-screen cap applies only on tablets: on a 1200px-wide tablet a width of 716
            // becomes 600, while phones keep 716.
            popup.setWidth(Config.isTablet() && width > halfScreenWidth ? halfScreenWidth : width);
            Context context = calendarView.getContext();
            popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_pop_up_bg));
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View content = calendarView.popupContent;
            if (content == null) {
                // On first use the calendar view builds popupContent itself, and setContentView
                // below relies on it having done so.
                calendarView.createPopupContent();
            } else {
                ViewGroup group = null;
                // Reused content must leave its old parent first, because adding a view that still
                // has a parent throws.
                if (content.getParent() != null) {
                    View currentContent = calendarView.popupContent;
                    ViewParent parent;
                    if (currentContent != null) {
                        parent = currentContent.getParent();
                    } else {
                        parent = null;
                    }
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    }
                    if (group != null) {
                        group.removeView(calendarView.popupContent);
                    }
                }
            }
            popup.setContentView(calendarView.popupContent);
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
            popup.setFocusable(true);
            View measuredContent = calendarView.popupContent;
            if (measuredContent != null) {
                // The content is measured with unspecified bounds so that its natural height is
                // known before the tablet branch chooses a placement.
                measuredContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            Activity activity = ActivityHelper.Companion.getActivity(calendarView.getContext());
            // If no activity can be resolved, the popup is never shown, yet it is still stored and
            // the task is still posted.
            if (activity != null) {
                if (Config.isTablet()) {
                    // Drop down from the anchor, placed above it when there is room for the content
                    Rect anchorBounds = new Rect();
                    ViewUtils.computeScreenBounds(calendarView.headerLabel, anchorBounds,
                            new Rect(0, 0, activity.getWindow().getDecorView().getWidth(),
                            activity.getWindow().getDecorView().getHeight()));
                    int bottom = anchorBounds.bottom;
                    View popupContent = calendarView.popupContent;
                    // Example: with an anchor bottom of 500 and a content height of 300, 200
                    // remains, so the popup is lifted by 300 and its bottom lines up with the
                    // label's bottom edge; content taller than 500 takes the other branch.
                    if (bottom - (popupContent != null ? popupContent.getMeasuredHeight() : 0) >= 0) {
                        TextView label = calendarView.headerLabel;
                        int offsetX = -padding.left;
                        View shownContent = calendarView.popupContent;
                        popup.showAsDropDown(label, offsetX, -(shownContent != null ? shownContent.getMeasuredHeight() : fallbackHeight));
                    } else {
                        View label = calendarView.headerLabel;
                        // Here the popup is lifted by the label height plus the top padding, so it
                        // starts at the label's top. The x offset of minus the left padding aligns
                        // the content, not the background inset, with the label.
                        popup.showAsDropDown(label, -padding.left, -((label != null ? label.getMeasuredHeight() : fallbackHeight) + padding.top));
                    }
                } else {
                    popup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
                }
            }
            // Stored even when nothing was shown, so the calendar view always holds the popup it
            // last built.
            calendarView.popupWindow = popup;
            calendarView.post(new p0_2(calendarView, 11));
        }
    }
}
