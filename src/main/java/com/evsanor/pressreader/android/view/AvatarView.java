/*
 * Shows a picture loaded by Glide with circle crop, or draws a filled circle in its place.
 * setAvatar also fills in initials from the name, while setUrl leaves them out. The circle's
 * colour is picked from a hash of the name or the account id, so a given value always gets the
 * same colour. onDraw draws the circle only while no drawable is set, which is the case after
 * release or when a load gets an empty URL.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A round user picture. Without a picture it shows the user's initials on a colour picked from
 * the name or id.
 */
public class AvatarView extends AppCompatImageView {
    /**
     * The fallback palette; the index is the hash modulo its length, so a hash of 7 picks the
     * second colour.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initials;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The picture at url, or the initials of name when there is none. */
    public void setAvatar(String name, String url) {
        initials = initialsOf(name);
        // String.valueOf turns a null name into "null", so a null name still picks a colour.
        circlePaint.setColor(COLORS[Math.abs(String.valueOf(name).hashCode()) % COLORS.length]);
        load(url);
    }

    /** The account's picture; accounts without one show a colour of their own. */
    public void setUrl(String url, Object accountId) {
        // Account avatars never show initials, only the coloured circle.
        initials = null;
        circlePaint.setColor(COLORS[Math.abs(String.valueOf(accountId).hashCode()) % COLORS.length]);
        load(url);
    }

    public void clearUrl() {
        release();
        initials = null;
        invalidate();
    }

    /** Stops a running load and drops the picture. */
    public void release() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
    }

    private void load(String url) {
        // With no URL, the drawable is cleared and the view redrawn, so onDraw falls back to the
        // circle.
        if (url == null || url.isEmpty()) {
            release();
            invalidate();
        } else {
            Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(this);
        }
    }

    private static String initialsOf(String name) {
        if (name == null) return null;
        StringBuilder result = new StringBuilder();
        // Takes the first letter of the first two words: "ada king lovelace" gives "AK"; trim
        // stops leading spaces from making an empty first word.
        for (String part : name.trim().split("\\s+")) {
            if (!part.isEmpty() && result.length() < 2) result.append(Character.toUpperCase(part.charAt(0)));
        }
        // A blank name gives null, so only the circle is drawn.
        return result.length() > 0 ? result.toString() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            // Uses half the shorter side, so the circle fits inside a non-square view.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
            if (initials != null) {
                // The text height follows the circle: a radius of 50 gives a size of 40.
                textPaint.setTextSize(radius * 0.8f);
                // ascent is negative, so this moves the baseline down by half the glyph height and
                // centres the letters vertically.
                float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(initials, getWidth() / 2f, y, textPaint);
            }
            return;
        }
        super.onDraw(canvas);
    }
}
