/*
 * Draws one highlight for a rectangle given in page coordinates, styled by its type: an underline
 * for reading, the owner block's own drawing for words, or a padded drawable with an animated
 * outline otherwise. The paints, drawables and paddings are static and loaded once, so all boxes
 * share them, and each draw resets their alpha, bounds and stroke width. draw maps bounds to
 * canvas space, then drawDecoration pads and clamps that rect in place before painting.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Block;
import config.Config;
import app.core.locator.AppContainer;

public final class HighlightBox {
    /**
     * The no-argument constructor uses type 2; any type other than 1, 2 and 3 gets the highlight
     * drawable in drawDecoration.
     */
    private static final int HINT_TYPE_SHADOW = 2;
    private static final int HINT_TYPE_WORD = 3;
    private static final int HINT_TYPE_READING = 1;
    public final static Paint highlightPaint = new Paint();
    public final static Paint strokePaint = new Paint();

    public final static GradientDrawable highlightDrawable;
    public final static NinePatchDrawable shadowDrawable;
    public final static Rect highlightPadding = new Rect();
    public final static Rect shadowPadding = new Rect();
    public final static Paint borderPaint;

    public final int type;
    public RectF bounds;
    public Object owner;

    static {
        // Runs once on first use of the class and needs AppContainer's context already set; the
        // paddings read here later grow every drawable box.
        int bgColor = AppContainer.getInstance().context.getResources().getColor(R.color.pressreader_main_green);
        HighlightBox.highlightPaint.setColor(AppContainer.getInstance().context.getResources().getColor(R.color.highlight_link));
        HighlightBox.strokePaint.setColor(bgColor);
        HighlightBox.strokePaint.setStrokeWidth((int) (2 * Config.density));
        highlightDrawable = (GradientDrawable) AppContainer.getInstance().context.getResources().getDrawable(R.drawable.highlight_drawable);
        HighlightBox.highlightDrawable.setColor(bgColor & 0x17FFFFFF);
        HighlightBox.highlightDrawable.getPadding(HighlightBox.highlightPadding);
        shadowDrawable = (NinePatchDrawable) AppContainer.getInstance().context.getResources().getDrawable(R.drawable.shadow_search);
        HighlightBox.shadowDrawable.getPadding(HighlightBox.shadowPadding);

        borderPaint = new Paint();
        HighlightBox.borderPaint.setColor(Color.GRAY);
        HighlightBox.borderPaint.setStyle(Paint.Style.STROKE);
        HighlightBox.borderPaint.setStrokeWidth(3);

    }

    public HighlightBox(RectF bounds, int type, Object owner) {
        this.type = type;
        this.bounds = bounds;
        this.owner = owner;
    }

    /**
     * Leaves bounds null, so bounds must be set before hashCode, equals or draw is called.
     */
    public HighlightBox() {
        this.type = HINT_TYPE_SHADOW;
    }

    public Object getOwner() {
        return this.owner;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    /**
     * Hash and equality use only bounds, so boxes with equal rectangles but different types or
     * owners are treated as the same.
     */
    @Override
    public int hashCode() {
        return this.bounds.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HighlightBox) {
            return ((HighlightBox) obj).getBounds().equals(this.bounds);
        }
        // Falls back to Object identity, which is always false here since obj is not a
        // HighlightBox.
        return super.equals(obj);
    }

    /**
     * Each edge is scaled and then offset: left 10, bounds.left 20 and scale 2 give 50.
     * drawDecoration then pads and clamps this rect in place, so the border and the returned rect
     * are the adjusted one, not the bare scaled bounds.
     */
    public RectF draw(Canvas canvas, float left, float top, float scale, float pageScale, boolean openView, float animScale) {
        RectF rect = new RectF(left + this.bounds.left * scale, top + this.bounds.top * scale,
                left + this.bounds.right * scale, top + this.bounds.bottom * scale);
        drawDecoration(canvas, rect, scale, animScale);
        if (openView) {
            canvas.drawRect(rect, HighlightBox.borderPaint);
        }
        return rect;
    }

    /**
     * Unlike draw, no left/top offset is added, so source must be in unoffset scaled space;
     * intersect changes only the temporary rect.
     */
    public boolean intersects(RectF source, float scale) {
        return new RectF(this.bounds.left * scale, this.bounds.top * scale,
                this.bounds.right * scale, this.bounds.bottom * scale).intersect(source);
    }

    // Clamps the rect to the canvas and draws the decoration that matches this box's type.
    public void drawDecoration(Canvas canvas, RectF rect, float scale, float animScale) {
        // Clamps to the canvas widened by 3*scale on each side; with scale 2 a left edge of -20
        // becomes -6. A rect emptied by clamping draws nothing, otherwise one bottom underline
        // scale pixels thick.
        if (this.type == HINT_TYPE_READING) {
            float s = 3.0f * scale;
            if (rect.left < -s) rect.left = -s;
            if (rect.top < -s) rect.top = -s;
            if (rect.right > canvas.getWidth() + s) rect.right = canvas.getWidth() + s;
            if (rect.bottom > canvas.getHeight() + s) rect.bottom = canvas.getHeight() + s;
            if (rect.width() <= 0 || rect.height() <= 0) {
                return;
            }
            float width = 1.0f * scale;
            HighlightBox.highlightPaint.setStrokeWidth(width);
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, HighlightBox.highlightPaint);
        } else if (this.type == HINT_TYPE_WORD) {
            // The owner must be a Block; the rect grows by the shadow padding without any
            // clamping, then the block draws itself into it.
            Block block = (Block) this.owner;
            Rect padding = HighlightBox.shadowPadding;
            rect.left -= padding.left;
            rect.right += padding.right;
            rect.top -= padding.top;
            rect.bottom += padding.bottom;
            if (rect.width() <= 0 || rect.height() <= 0) {
                return;
            }
            block.draw(canvas, scale, rect);
        } else {
            Drawable drawable;
            Rect padding;
            if (this.type == HINT_TYPE_SHADOW) {
                drawable = HighlightBox.shadowDrawable;
                padding = HighlightBox.shadowPadding;
            } else {
                drawable = HighlightBox.highlightDrawable;
                padding = HighlightBox.highlightPadding;
            }
            rect.left -= padding.left;
            rect.right += padding.right;
            rect.top -= padding.top;
            rect.bottom += padding.bottom;
            // Edges are clamped so the padded border reaches at most its own padding past each
            // canvas edge.
            if (rect.left < -padding.left) rect.left = -padding.left;
            if (rect.top < -padding.top) rect.top = -padding.top;
            if (rect.right > canvas.getWidth() + padding.right) rect.right = canvas.getWidth() + padding.right;
            if (rect.bottom > canvas.getHeight() + padding.bottom)
                rect.bottom = canvas.getHeight() + padding.bottom;
            if (rect.width() <= 0 || rect.height() <= 0) {
                return;
            }
            drawable.setAlpha((int) (animScale * 255));
            drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            drawable.draw(canvas);

            // Over animScale 0 to 0.5 the outline grows from each corner along one edge, with 0.25
            // giving half length; over 0.5 to 1 it fades, so 0.75 gives alpha 255 - 0.5*255,
            // truncated to 127. From 1 up no outline is drawn.
            float outlineScale = Math.min(animScale, 0.5f) * 2;
            int alpha = 0xFF;
            if (animScale > 0.5) {
                alpha = (int) (255.0f - (2 * animScale - 1) * 255.0f);
            }
            if (animScale < 1) {
                HighlightBox.strokePaint.setAlpha(alpha);
                canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - (rect.bottom - rect.top) * outlineScale, HighlightBox.strokePaint);
                canvas.drawLine(rect.right, rect.bottom, rect.right - (rect.right - rect.left) * outlineScale, rect.bottom, HighlightBox.strokePaint);
                canvas.drawLine(rect.right, rect.top, rect.right, rect.top + (rect.bottom - rect.top) * outlineScale, HighlightBox.strokePaint);
                canvas.drawLine(rect.left, rect.top, rect.left + (rect.right - rect.left) * outlineScale, rect.top, HighlightBox.strokePaint);
            }
        }
    }
}
