/*
 * Two-argument callback that builds an image request for a newspaper at a requested pixel width
 * and sends the resulting bitmap to the payment view model through a BitmapTarget. The first
 * argument must be an Activity and the second a Number, or the casts throw a ClassCastException.
 */
package app.payment;

import android.app.Activity;

import app.images.ImageOptions;
import app.images.ImageRequestBuilder;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class ImageLoadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final NewspaperInfo newspaperInfo;

    public final PaymentViewModel viewModel;

    public ImageLoadAction(NewspaperInfo newspaperInfo, PaymentViewModel viewModel) {
        super(2);
        this.newspaperInfo = newspaperInfo;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Activity glideRequest = (Activity) obj;
        int width = ((Number) obj2).intValue();

        tp.i_2.f(glideRequest, "glideRequest");
        NewspaperInfo newspaperInfo = this.newspaperInfo;
        tp.i_2.e(newspaperInfo, "newspaperInfo");

        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(newspaperInfo);
        // The width comes straight from the caller's second argument, and cropping is turned off
        // before the request is built.
        imageRequestBuilder.width = Integer.valueOf(width);
        ImageOptions.ScaleType scaleType = ImageOptions.ScaleType.None;
        imageRequestBuilder.crop = false;

        RequestBuilder bitmap = imageRequestBuilder.build(glideRequest);

        bitmap.into(new BitmapTarget(this.viewModel));


        return kotlin.Unit.INSTANCE;
    }
}
