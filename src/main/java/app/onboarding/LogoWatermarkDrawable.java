/*
 * Draws a faint logo watermark centred on the canvas. One logo drawable is loaded once for the
 * class, mutated and set to alpha 25 out of 255. Every instance draws that shared logo until
 * setAlpha is called. After that, the instance draws its own copy, so the alpha change never
 * reaches other instances.
 */
package app.onboarding;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;

public final class LogoWatermarkDrawable extends Drawable {
    /**
     * Shared by all instances. It is loaded in the static initializer, so AppContainer must have a
     * context before this class is first used.
     */
    public static final Drawable logo;
    public Drawable tintedLogo;
    public int width;

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    static {
        // mutate() gives this drawable its own state, so the alpha set below does not change other
        // drawables loaded from the same resource.
        logo = AppContainer.getInstance().context.getResources().getDrawable(R.drawable.logotype_stack_transparent).mutate();
        logo.setAlpha(25);
    }

    public LogoWatermarkDrawable() {
        width = 0;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Drawable drawable = tintedLogo == null ? logo : tintedLogo;
        // Without an explicit width the logo takes half of the canvas width.
        int imageWidth = width == 0.0F ? (int) ((float) canvas.getWidth() / 2.0F) : width;
        // Height keeps the logo's aspect ratio. For example, a 1080x1920 canvas and a 400x200 logo
        // give width 540, height 540*200/400 = 270, left (1080-540)/2 = 270 and top (1920-270)/2 =
        // 825.
        int imageHeight = (int) (drawable.getIntrinsicHeight() * imageWidth * 1.0F / drawable.getIntrinsicWidth());
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        rect.left = (canvas.getWidth() - imageWidth) / 2;
        rect.right = rect.left + imageWidth;
        rect.top = (canvas.getHeight() - imageHeight) / 2;
        rect.bottom = rect.top + imageHeight;
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public final void setAlpha(int alpha) {
        if (tintedLogo == null) {
            // The copy is made from the shared logo's constant state and mutated, so changing its
            // alpha leaves the static logo at 25 for every other instance.
            tintedLogo = logo.getConstantState().newDrawable().mutate();
        }
        tintedLogo.setAlpha(alpha);
    }
}
