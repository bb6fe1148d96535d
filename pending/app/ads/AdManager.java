package app.ads;

import android.content.Context;

import app.core.ServiceRepository;
import config.AppConfiguration;

/** The app's ads: their configuration is kept in the app's private file and served through the primary service. */
public final class AdManager {
    public final Context context;
    public final AppConfiguration config;
    public final ServiceRepository serviceManager;
    public final String fileName = "ads_config.json";

    public AdManager(Context context, AppConfiguration config, ServiceRepository serviceManager) {
        this.context = context;
        this.config = config;
        this.serviceManager = serviceManager;
    }
}
