/*
 * Acts as the catch-all video provider: it accepts any URL and builds VideoInfo whose id comes
 * from a regular expression over YouTube link forms, with a thumbnail URL built from that id.
 */
package app.video;

import android.content.Context;

import au.com.pacificmags.digital.diabeticliving.R;
import mediainfo.VideoInfo;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YouTubeProvider implements VideoProvider {
    public YouTubeProvider(Context context) {
        context.getString(R.string.google_play_service_api_key);
    }

    public static String extractVideoId(YouTubeProvider provider, String str) {
        Objects.requireNonNull(provider);
        // Blank input, input not starting with http, a non-matching URL, or a captured id that is
        // not exactly 11 characters all give an empty string.
        if (str != null && str.trim().length() > 0 && str.startsWith("http")) {
            Pattern pattern = Pattern.compile("^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*", 2);
            Matcher matcher = pattern.matcher(str);
            if (matcher.matches()) {
                String videoId = matcher.group(1);
                // YouTube video ids are 11 characters long
                return (videoId == null || videoId.length() != 11) ? "" : videoId;
            }
        }
        return "";
    }

    @Override
    public VideoInfo toVideoInfo(final String str) {
        return new VideoInfo(1) {
            {
                this.url = str;
                this.providerName = "YouTube";
                this.videoId = YouTubeProvider.extractVideoId(YouTubeProvider.this, str);
                this.thumbnailUrl = String.format(Locale.US, "http://img.youtube.com/vi/%s/0.jpg", YouTubeProvider.extractVideoId(YouTubeProvider.this, str));
            }
        };
    }

    @Override
    public boolean canHandle(String str) {
        // Accepts every string, so the registry falls back to YouTube for any URL that no earlier
        // provider claims.
        return true;
    }
}
