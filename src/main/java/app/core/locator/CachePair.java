/*
 * Immutable pair of AdvertisementViewBuilder instances: the first constructor argument becomes
 * standardCache and the second becomes alternateCache, and CacheSwitchingProvider picks one of
 * them by a configuration flag.
 */
package app.core.locator;

import app.ads.AdvertisementViewBuilder;

public final class CachePair {
    public final AdvertisementViewBuilder standardCache;
    public final AdvertisementViewBuilder alternateCache;

    public CachePair(AdvertisementViewBuilder b, AdvertisementViewBuilder standard) {
        standardCache = b;
        alternateCache = standard;
    }
}
