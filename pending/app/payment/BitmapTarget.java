package app.payment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Posts each loaded bitmap to coverBitmap. The other override, m, ignores its drawable and leaves
 * coverBitmap unchanged.
 */
public final class BitmapTarget extends s4.c_2<Object> {
    public final PaymentViewModel viewModel;

    public BitmapTarget(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public final void c(Object obj, t4.d_2 transition) {
        Bitmap bitmap = (Bitmap) obj;

        this.viewModel.coverBitmap.setValue(bitmap);
    }

    @Override
    public final void m(Drawable drawable) {
    }
}
