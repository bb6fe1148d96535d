/*
 * Glide target for a cover view. When the loaded resource arrives, it is shown as a bitmap in the
 * binding's image with matrix scaling, and the card gets an elevation scaled by screen density.
 * Clearing the load does nothing, so the last image stays in place.
 */
package app.payment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import config.Config;
import databinding.CoverViewBinding;

public final class CoverImageTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final CoverViewBinding binding;

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(
            Object resource,
            com.bumptech.glide.request.transition.Transition transition
    ) {

        Bitmap bitmap = (Bitmap) resource;


        CoverViewBinding view = this.binding;

        view.image.setScaleType(ImageView.ScaleType.MATRIX);

        view.image.setImageBitmap(bitmap);

        // This is 20 density-independent units converted to pixels and truncated: density 2.0
        // gives 40, and density 1.5 gives 30.
        int elevation = (int) (
                20.0f *
                        Config.density
        );

        view.card.setCardElevation(
                (float) elevation
        );

        view.card.setMaxCardElevation(
                (int) (
                        10.0F *
                                2 *
                                Config.density
                )
        );
    }

    public CoverImageTarget(CoverViewBinding binding) {
        super();
        this.binding = binding;
    }
}
