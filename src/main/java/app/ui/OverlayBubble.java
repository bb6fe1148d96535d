/*
 * Overlay marker tied to one article: it takes the article's rank as its index and a copy of the
 * first title region's rectangle as its position. Three paints shared by all instances are set up
 * once, when the class loads, with colors read through AppContainer, so the container's context
 * must exist before first use. Equality compares only rect, so bubbles for different articles with
 * the same title rectangle are equal.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import au.com.pacificmags.digital.diabeticliving.R;

import app.article2.Article;
import app.article2.LayoutRegion;
import app.article2.RichText;
import app.core.locator.AppContainer;

public class OverlayBubble {
    public static final Paint hatePaint;
    public static final Paint likePaint = new Paint();
    public static final TextPaint textPaint = new TextPaint();
    public Bitmap bitmap;
    public final int index;
    public float offset;
    public RectF rect;
    public final Article source;
    public int state = 0;

    static {
        Paint paint = new Paint();
        hatePaint = paint;
        likePaint.setColor(AppContainer.getInstance().context.getResources().getColor(R.color.comment_bubble_like));
        likePaint.setAntiAlias(true);
        paint.setColor(AppContainer.getInstance().context.getResources().getColor(R.color.comment_bubble_hate));
        paint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public OverlayBubble(Article article) {
        this.source = article;
        this.index = article.rank;
        RichText title = article.getTitle(false);
        // With no title regions, rect stays null, and equals then matches only another bubble
        // whose rect is also null.
        if (title.items != null && title.items.size() > 0) {
            // new RectF copies the region's rectangle, so changing rect leaves the region's own
            // rectangle untouched.
            this.rect = new RectF(((LayoutRegion) title.items.get(0)).getRect());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OverlayBubble)) {
            return false;
        }
        return this.rect == null ? ((OverlayBubble) obj).rect == null : this.rect.equals(((OverlayBubble) obj).rect);
    }
}
