package app.startup;

import com.evsanor.pressreader.android.core.Service;

import account.UserProfileRepository;
import app.core.ServiceRepository;
import settings.UserSettings;

/** The sync at start-up: every signed-in account's profile is fetched again, then the time of the sync is kept. */
public final class SyncManager {
    public final ServiceRepository services;
    public final UserProfileRepository profiles;
    public final UserSettings settings;

    public SyncManager(ServiceRepository services, UserProfileRepository profiles, UserSettings settings) {
        this.services = services;
        this.profiles = profiles;
        this.settings = settings;
    }

    /** Blocking: run it off the main thread. */
    public void sync() {
        for (Service service : services.getServices()) {
            if (service.isSignedIn()) {
                UserProfileRepository.fetchFullProfile(profiles, service).f();
            }
        }
        services.updateServicesNames();
        settings.setLastUpdated(System.currentTimeMillis());
    }
}
