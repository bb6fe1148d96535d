/*
 * Recognises Vimeo links by the substring "vimeo.com" and builds their VideoInfo, taking the video
 * id as the text after the last slash.
 */
package app.video;

import mediainfo.VideoInfo;

import java.util.Locale;

public final class VimeoProvider implements VideoProvider {
    public VimeoProvider() {
    }

    @Override
    public VideoInfo toVideoInfo(final String str) {
        return new VideoInfo(1) {
            {
                this.url = str;
                this.providerName = "Vimeo";
                this.videoId = str.substring(str.lastIndexOf("/") + 1);
                this.thumbnailUrl = String.format(Locale.US, "https://i.vimeocdn.com/video/%s_640.jpg", str.substring(str.lastIndexOf("/") + 1));
            }
        };
    }

    @Override
    public boolean canHandle(String str) {
        return str.contains("vimeo.com");
    }
}
