/*
 * Glide target that takes a loaded image, casts it to a Bitmap and publishes it through the view
 * model's cover bitmap holder; when the load is cleared, that value is left untouched.
 */
package app.payment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Object> {
    public final PaymentViewModel viewModel;

    public BitmapTarget(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;

        this.viewModel.coverBitmap.setValue(bitmap);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
