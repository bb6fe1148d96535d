/*
 * Contract for video services: canHandle tests a URL string, and toVideoInfo builds that URL's
 * VideoInfo.
 */
package app.video;

import mediainfo.VideoInfo;

public interface VideoProvider {
    boolean canHandle(String str);

    VideoInfo toVideoInfo(String str);
}
