package images;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A country's flag, downloaded from the url the single gives and cached under the country's ISO code. */
public final class FlagImage extends ImageModel {
    public final go.u_2<String> url;

    public FlagImage(go.u_2<String> url, String isoCode) {
        super("flag:" + isoCode);
        this.url = url;
    }

    @Override
    public InputStream open() throws IOException {
        return new URL(url.blockingGet()).openStream();
    }
}
