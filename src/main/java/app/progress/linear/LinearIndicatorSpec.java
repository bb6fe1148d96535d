/*
 * Reads the linear progress indicator's style attributes on top of the base indicator spec and
 * checks that contiguous indeterminate animation gets a compatible configuration.
 */
package app.progress.linear;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import theming.StyledAttributes;

public final class LinearIndicatorSpec extends IndicatorSpec {

    public int indicatorDirection;
    public int indicatorInset;
    public boolean contiguousIndeterminate;

    public LinearIndicatorSpec(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.linearProgressIndicatorStyle, R.style.Widget_MaterialComponents_LinearProgressIndicator);

        TypedArray attributes =
                StyledAttributes.obtain(
                        context,
                        attrs,
                        R.styleable.LinearProgressIndicator,
                        R.attr.linearProgressIndicatorStyle,
                        R.style.Widget_MaterialComponents_LinearProgressIndicator);
        // Attribute index 0 defaults to 1 when unset, and index 1 defaults to 0.
        indicatorDirection = attributes.getInt(0, 1);
        indicatorInset =
                attributes.getInt(
                        1,
                        0);
        // The TypedArray is recycled only after both reads, because reading a recycled array is
        // invalid.
        attributes.recycle();

        // Runs after indicatorDirection is assigned, because validateSpec depends on it.
        validateSpec();

        // True only when indicatorDirection selects contiguous indeterminate animation.
        contiguousIndeterminate =
                indicatorDirection
                        == LinearProgressIndicator.INDETERMINATE_ANIMATION_TYPE_CONTIGUOUS;
    }

    @Override
    public final void validateSpec() {
        // Only contiguous mode is checked. It rejects any positive cornerRadius and any colour
        // array shorter than 3 by throwing IllegalArgumentException, so such a spec is never
        // constructed.
        if (indicatorDirection == LinearProgressIndicator.INDETERMINATE_ANIMATION_TYPE_CONTIGUOUS) {
            if (cornerRadius > 0) {
                throw new IllegalArgumentException(
                        "Rounded corners are not supported in contiguous indeterminate animation.");
            }

            if (indicatorColors.length < 3) {
                throw new IllegalArgumentException(
                        "Contiguous indeterminate animation must be used with 3 or more indicator colors.");
            }
        }
    }

}
