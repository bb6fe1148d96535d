/*
 * Factory that returns a new BrazeBannerMapper on every get call; SingletonHolder keeps one shared
 * instance of this provider.
 */
package app.welnorel;

import un.Factory;

public final class BrazeBannerMapperProvider implements Factory {

    public static final class SingletonHolder {
        public static final BrazeBannerMapperProvider instance = new BrazeBannerMapperProvider();
    }

    @Override
    public BrazeBannerMapper get() {
        return new BrazeBannerMapper();
    }
}
