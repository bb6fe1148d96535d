package app.progress.linear;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import au.com.pacificmags.digital.diabeticliving.R;

/** What every progress indicator style sets: the corner radius and the indicator colors. */
public abstract class IndicatorSpec {
    public int cornerRadius;
    public int[] indicatorColors;

    public IndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.BaseProgressIndicator_trackCornerRadius, 0);
        TypedValue value = attributes.peekValue(R.styleable.BaseProgressIndicator_indicatorColor);
        // The color attribute may name an array of colors or hold a single color.
        if (value != null && value.type == TypedValue.TYPE_REFERENCE
                && "array".equals(context.getResources().getResourceTypeName(value.resourceId))) {
            indicatorColors = context.getResources().getIntArray(value.resourceId);
        } else {
            indicatorColors = new int[] {attributes.getColor(R.styleable.BaseProgressIndicator_indicatorColor, Color.BLACK)};
        }
        attributes.recycle();
    }

    public abstract void validateSpec();
}
