package pagesets;

import app.api.ImageUrls;
import io.reactivex.subjects.BehaviorSubject;

/** The image server in use: the base URL of the last thumbnail URL pattern a service gave. */
public final class ImageServer {
    private static final BehaviorSubject<ImageServer> CURRENT = BehaviorSubject.create();

    static {
        ImageUrls.updates.subscribe(url -> CURRENT.onNext(new ImageServer(url)));
    }

    public final String baseUrl;

    public ImageServer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static BehaviorSubject<ImageServer> current() {
        return CURRENT;
    }
}
