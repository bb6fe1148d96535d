/*
 * Resolves a video URL to VideoInfo by asking each registered provider in list order and using the
 * first one that accepts it; with no match it throws a RuntimeException.
 */
package app.video;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.locator.AppContainer;
import mediainfo.VideoInfo;

public final class VideoProviderRegistry {
    /**
     * Order matters: YouTubeProvider accepts every string, so it must stay last or providers after
     * it are never tried.
     */
    public static VideoProviders videoProviders = new VideoProviders() {
        {
            add(new VimeoProvider());
            add(new YouTubeProvider(AppContainer.getInstance().context));
        }
    };

    public static VideoInfo resolve(String str) {
        Iterator it = videoProviders.iterator();
        while (it.hasNext()) {
            VideoProvider videoProvider = (VideoProvider) it.next();
            if (videoProvider.canHandle(str)) {
                return videoProvider.toVideoInfo(str);
            }
        }
        throw new RuntimeException("Service not matched");
    }

    public static class VideoProviders extends ArrayList<VideoProvider> {
        private VideoProviders() {
            super(2);
        }
    }
}
