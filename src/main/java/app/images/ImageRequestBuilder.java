/*
 * Builds cover image requests. getUrl picks the issue's service, fetches its thumbnail url pattern
 * and fills it through PageImageUrlResolver with the issue and the public options. build then
 * loads that url as a Glide bitmap.
 */
package app.images;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.api.ImageUrls;
import app.core.PageImageUrlResolver;
import app.core.locator.AppContainer;

/**
 * A request for an issue's cover: the service's thumbnail url pattern filled with the issue and
 * the wanted width. Without a width the server's default size comes back.
 */
public final class ImageRequestBuilder {
    public final NewspaperInfo newspaperInfo;
    public Integer width;
    public boolean crop = true;
    public boolean scaled = true;
    public boolean highQuality = true;

    public ImageRequestBuilder(NewspaperInfo newspaperInfo) {
        this.newspaperInfo = newspaperInfo;
    }

    public String getUrl() {
        // With no service name, the current service is used.
        Service service = newspaperInfo.serviceName != null
                ? AppContainer.getInstance().getServiceManager().getService(newspaperInfo.serviceName)
                : AppContainer.getInstance().getServiceManager().getCurrentService();
        // blockingGet holds the calling thread until the pattern arrives.
        String pattern = ImageUrls.getThumbnailUrl(service).blockingGet();
        // A page of 0 or less asks for page 1. The scaled flag sends 1 or null, and quality is 100
        // with highQuality, else 70.
        PageImageUrlResolver.PageImageParams params = new PageImageUrlResolver.PageImageParams(newspaperInfo.cid,
                newspaperInfo.page > 0 ? newspaperInfo.page : 1, newspaperInfo.date, null, null, null, width,
                scaled ? 1 : null, highQuality ? 100 : 70);
        return new PageImageUrlResolver().getUrl(pattern, params);
    }

    public RequestBuilder<Bitmap> build(Activity activity) {
        RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().load(getUrl());
        // centerCrop is applied only when crop is set.
        return crop ? request.centerCrop() : request;
    }
}
