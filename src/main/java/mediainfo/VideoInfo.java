package mediainfo;

/** A video link as a provider reads it: the url, the provider's name, the video id and its preview image. */
public class VideoInfo {
    public final int type;
    public String url;
    public String providerName;
    public String videoId;
    public String thumbnailUrl;

    public VideoInfo(int type) {
        this.type = type;
    }
}
