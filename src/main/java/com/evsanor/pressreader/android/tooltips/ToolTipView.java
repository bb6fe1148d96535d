/*
 * Measures the tip within the given bounds and tries each anchor in the order given, placing the
 * bubble beside the target. A place must lie fully inside bounds and overlap none of the rects in
 * positions. The chosen rect is appended to that shared list, so callers laying out several tips
 * should pass the same list to each in turn, and earlier tips take precedence.
 */
package com.evsanor.pressreader.android.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/** A tip bubble placed beside a highlighted area, on the first side where it fits and overlaps no other tip. */
public class ToolTipView extends FrameLayout {
    public enum Anchor { BOTTOM, TOP, RIGHT, LEFT }

    private final TextView textView;

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0xE0303030);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    /** Shows the tip at the first anchor that keeps it inside bounds and clear of positions, and adds its place there; else hides it. */
    public void positionAround(List<Rect> positions, Rect target, Rect bounds, Anchor[] anchors) {
        // AT_MOST keeps the bubble no larger than bounds, so a long text wraps instead of spilling
        // out.
        int spec = View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.AT_MOST);
        measure(spec, View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.AT_MOST));
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        for (Anchor anchor : anchors) {
            int x, y;
            switch (anchor) {
                // With target (100,200,300,260) and a 120×40 tip, this gives x=200-60=140, y=260,
                // so the place is (140,260,260,300).
                case BOTTOM: x = target.centerX() - w / 2; y = target.bottom; break;
                case TOP: x = target.centerX() - w / 2; y = target.top - h; break;
                case RIGHT: x = target.right; y = target.centerY() - h / 2; break;
                // Covers LEFT: the tip ends at the target's left edge.
                default: x = target.left - w; y = target.centerY() - h / 2; break;
            }
            Rect place = new Rect(x, y, x + w, y + h);
            // contains needs the whole place inside bounds; touching the edge is allowed, crossing
            // it is not.
            if (!bounds.contains(place)) continue;
            boolean free = true;
            for (Rect taken : positions) {
                // Overlap with any earlier tip rules this anchor out.
                if (Rect.intersects(taken, place)) free = false;
            }
            if (!free) continue;
            // Appended to the caller's list so that later tips avoid this one.
            positions.add(place);
            setX(x);
            setY(y);
            setVisibility(VISIBLE);
            return;
        }
        // When no anchor fits, the tip is hidden and positions is left unchanged.
        setVisibility(GONE);
    }
}
