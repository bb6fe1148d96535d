/*
 * Parses the JSON text of a featured-content answer into the hot-spot response, using the
 * repository's Gson.
 */
package services;

import app.catalog.FeaturedContentRepository;

import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

/** Reads the featured hot-spot answer (kind 7) with the repository's Gson. */
public final class ServiceMappers implements io.reactivex.functions.Function<String, FeaturedContentHotSpotResponse> {
    public final FeaturedContentRepository repository;
    public final int kind;

    public ServiceMappers(FeaturedContentRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public FeaturedContentHotSpotResponse apply(String json) {
        // Malformed JSON makes fromJson throw, which fails the stream this function maps. Empty
        // text makes fromJson return null.
        return repository.gson.fromJson(json, FeaturedContentHotSpotResponse.class);
    }
}
