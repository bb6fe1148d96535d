package app.di4;

import app.core.ServiceReachability;
import app.mirovik.HotspotManager;

import config.AppConfiguration;

/** What article translation depends on: the network, hot-spot access, the configuration and the user's language pairs. */
public final class PagerFragment {
    public final ServiceReachability reachability;
    public final HotspotManager hotspotManager;
    public final AppConfiguration appConfiguration;
    public final AutoTranslationRepository autoTranslation;

    public PagerFragment(ServiceReachability reachability, HotspotManager hotspotManager, AppConfiguration appConfiguration, AutoTranslationRepository autoTranslation) {
        this.reachability = reachability;
        this.hotspotManager = hotspotManager;
        this.appConfiguration = appConfiguration;
        this.autoTranslation = autoTranslation;
    }
}
