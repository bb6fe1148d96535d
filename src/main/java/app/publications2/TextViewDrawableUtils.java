/*
 * Sets a masthead on a text view either as a left compound image loaded by Glide or as fallback
 * text. When the drawable URL has text, a loaded bitmap replaces the text and a failed load shows
 * the fallback; otherwise the fallback is shown at once. Text is always set through setTextFitted,
 * which applies the large masthead font only when the text fits its maximum width.
 */
package app.publications2;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class TextViewDrawableUtils {
    public static final void loadCompoundDrawable(final TextView view, String drawableUrl, final String fallbackText) {
        // The check goes through app.util.ErrorMapper.hasText; when it fails, no request is made.
        if (app.util.ErrorMapper.hasText(drawableUrl)) {
            RequestBuilder request = Glide.with(view.getContext()).asBitmap().load(drawableUrl);
            request.into(new com.bumptech.glide.request.target.CustomTarget() {
                @Override
                public final void onLoadCleared(Drawable placeholder) {}

                @Override
                public final void onLoadFailed(Drawable errorDrawable) {
                    // Any earlier drawable is cleared first, so a failed load shows only the
                    // fallback text.
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    TextViewDrawableUtils.setTextFitted(view, fallbackText);
                }

                @Override
                public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap bitmap = (Bitmap)resource;
                    // The image goes into the left slot with 8 density-scaled pixels of padding,
                    // 16 px at density 2, and the text is emptied so only the image shows.
                    view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.getContext().getResources(), bitmap), null, null, null);
                    view.setCompoundDrawablePadding((int)(8 * config.Config.density));
                    TextViewDrawableUtils.setTextFitted(view, "");
                }
            });
        } else {
            // Clears any drawable left from an earlier call before showing the fallback.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setTextFitted(view, fallbackText);
        }
    }

    public static final void setTextFitted(TextView textView, String text) {
        float textSize = textView.getResources().getDimension(au.com.pacificmags.digital.diabeticliving.R.dimen.publication_details_masthead_large_font);
        // A copy of the view's paint is measured, so changing its size leaves the view's own paint
        // as it was.
        Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(textSize);
        float width = textView.getResources().getDimension(au.com.pacificmags.digital.diabeticliving.R.dimen.publication_details_masthead_max_width);
        // Use the large font only when the text fits the maximum width.
        if (paint.measureText(text) < width) {
            // In pixels, matching the pixel value getDimension returns.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Text is set in both cases; when it measures at or above the maximum width the view keeps
        // its previous size, which may be the large size from an earlier shorter text.
        textView.setText(text);
    }
}
