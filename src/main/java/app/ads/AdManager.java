package app.ads;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ad.AdPlacement;
import ad.AdPosition;
import ad.Advertisement;

import app.core.ServiceRepository;
import config.AppConfiguration;

/** The app's ads: their configuration is kept in the app's private file and served through the primary service. */
public final class AdManager {
    public final Context context;
    public final AppConfiguration config;
    public final ServiceRepository serviceManager;
    public final String fileName = "ads_config.json";
    public final AdConfig adConfig = new AdConfig();

    public AdManager(Context context, AppConfiguration config, ServiceRepository serviceManager) {
        this.context = context;
        this.config = config;
        this.serviceManager = serviceManager;
    }

    /** The first unit configured for the screen at the position, or null while none is loaded. */
    public Advertisement getAd(AdPlacement placement, AdPosition position) {
        List<Advertisement> units = adConfig.units.get(placement);
        if (units != null) {
            for (Advertisement unit : units) {
                if (unit.getPosition() == position) return unit;
            }
        }
        return null;
    }

    /** The screen's units shown inside its list, in file order. */
    public List<Advertisement.InlineUnit> getInlineAds(AdPlacement placement) {
        List<Advertisement.InlineUnit> inline = new java.util.ArrayList<>();
        List<Advertisement> units = adConfig.units.get(placement);
        if (units != null) {
            for (Advertisement unit : units) {
                if (unit instanceof Advertisement.InlineUnit) inline.add((Advertisement.InlineUnit) unit);
            }
        }
        return inline;
    }

    /** The loaded configuration's units by screen, in file order. */
    public static final class AdConfig {
        public volatile Map<AdPlacement, List<Advertisement>> units = Collections.emptyMap();

        public void update(Map<AdPlacement, List<Advertisement>> units) {
            this.units = units;
        }
    }
}
