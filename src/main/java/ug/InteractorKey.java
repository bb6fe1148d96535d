package ug;

import androidx.lifecycle.ViewModel;

import app.core.ServiceRepository;
import config.AppConfiguration;
import settings.UserSettings;

/** A view model of the app graph that works with the configuration, the user's settings and the services. */
public final class InteractorKey extends ViewModel {
    public final AppConfiguration appConfiguration;
    public final UserSettings userSettings;
    public final ServiceRepository serviceManager;

    public InteractorKey(AppConfiguration appConfiguration, UserSettings userSettings, ServiceRepository serviceManager) {
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
    }
}
