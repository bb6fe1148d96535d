package app.featured;

import com.google.gson.Gson;

/** The featured content requests, parsed with the repository's Gson. */
public final class FeaturedContentApi {
    public final Gson gson;

    public FeaturedContentApi(Gson gson) {
        this.gson = gson;
    }
}
