/*
 * Glide target that places a loaded bitmap as the left drawable of a text view, with padding of 8
 * times Config.density. If feed_source_max_icon_width is zero or the bitmap is wider than it, the
 * view's text is cleared. Clearing the load does nothing, so the last icon stays in place.
 */
package app.article.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import config.Config;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class IconTarget extends CustomTarget {
    public final Context context;
    public final TextView textView;

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    public IconTarget(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        this.textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(this.context.getResources(), bitmap), null, null, null);
        // For example, a density of 2 gives 16 pixels between the icon and the text.
        this.textView.setCompoundDrawablePadding((int) (8 * Config.density));
        int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.feed_source_max_icon_width);
        // Wide icons already show the name, so the text is cleared
        if (dimensionPixelOffset == 0 || bitmap.getWidth() > dimensionPixelOffset) {
            this.textView.setText("");
        }
    }
}
