package images;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A country's flag, downloaded from url and cached under the country's ISO code. */
public final class FlagImage extends ImageModel {
    public final String url;

    public FlagImage(String url, String isoCode) {
        super("flag:" + isoCode);
        this.url = url;
    }

    @Override
    public InputStream open() throws IOException {
        return new URL(url).openStream();
    }
}
