package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ad.Advertisement;
import kotlin.jvm.functions.Function2;

/**
 * Builds the view of a banner ad unit. No ad network SDK is bundled, so the banner is an empty
 * holder tagged with its unit id: it never loads, and never reports a size to the listener.
 */
public final class AdvertisementViewBuilder {

    public View createView(Context context, Advertisement.Banner ad) {
        return createView(context, ad, null);
    }

    /** onSizeChanged would get the loaded banner's width and height in dp. */
    public View createView(Context context, Advertisement.Banner ad, Function2<? super Integer, ? super Integer, ?> onSizeChanged) {
        FrameLayout holder = new FrameLayout(context);
        holder.setTag(ad.getUnitId());
        return holder;
    }
}
