package app.util2;

import app.article2.Image;

import com.evsanor.pressreader.android.core.Service;

/**
 * Full URLs of article images: relative ones are resolved against the service's online view URL, and a
 * scaled one asks the server for the given width.
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    public static String getUrl(Service service, Image image) {
        String url = image.url;
        if (url == null || service == null || url.startsWith("http")) return url;
        return service.onlineViewUrl + url;
    }

    public static String getScaledUrl(Service service, Image image, int width) {
        String url = getUrl(service, image);
        if (url == null) return null;
        return url + (url.indexOf('?') >= 0 ? '&' : '?') + "width=" + width;
    }
}
