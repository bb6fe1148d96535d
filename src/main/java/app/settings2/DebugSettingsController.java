/*
 * Changes the debug backend setup by writing debug prefs in UserSettings and pushing the server
 * mode into the static TextFields.serverMode and the ServiceMapper. After a mode change, it clears
 * the VersionChecker's prefs and checks the version again, flushes AppEvents, deauthorizes the
 * fallback service and asks for the default service, then calls
 * CatalogManagerRegistry.getOrCreateManager with true for each service. setServerMode and
 * setDebugMode(true) run that sequence, while setDebugMode(false) only sets the mode text to
 * "Productive". The getters read the mode list from TextFields and the chosen mode from
 * UserSettings.
 */
package app.settings2;

import com.evsanor.pressreader.android.core.Service;

import app.api.AppEvents;
import app.api.TextFields;
import app.auth.ServiceAuthorizer;
import app.core.ServiceRepository;
import app.model.newspaper.CatalogManagerRegistry;
import app.resources.VersionChecker;

import collect.ArrayUtils;

import settings.UserSettings;

import debug.DebugLogHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import mapping.ServiceMapper;

import tp.i_2;

public final class DebugSettingsController implements DebugSettings {
    public final ServiceAuthorizer deviceAuthorizationManager;
    public final ServiceMapper serviceMapper;
    public final ServiceRepository serviceManager;
    public final VersionChecker resourceUrlDownloader;
    public final UserSettings userSettings;

    /**
     * Deauthorizes the fallback service with a false flag, then calls getDefaultService only for
     * its effect; the returned value is discarded.
     */
    @Override // app.settings2.DebugSettings
    public void refreshAuthorization() throws Exception {
        ServiceAuthorizer serviceAuthorizer = this.deviceAuthorizationManager;
        serviceAuthorizer.deauthorize(this.serviceManager.getFallbackService(), false);
        serviceAuthorizer.getDefaultService();
    }

    /**
     * The new mode is written to prefs, TextFields and the mapper before any refresh step, so the
     * version check, reauthorization and catalog managers all run after the mode has changed.
     */
    @Override // app.settings2.DebugSettings
    public void setServerMode(String str) throws Exception {
        this.userSettings.prefs.edit().putString("debug_mode.server_mode", str).apply();
        TextFields.serverMode = str;
        ServiceMapper serviceMapper = this.serviceMapper;
        Objects.requireNonNull(serviceMapper);
        i_2.f(str, "<set-?>");
        serviceMapper.mode = str;
        VersionChecker versionChecker = this.resourceUrlDownloader;
        // Clearing these prefs first means checkLatestVersion starts from an empty preference
        // file.
        versionChecker.prefs.edit().clear().apply();
        versionChecker.checkLatestVersion();
        AppEvents.flushEvents();
        ServiceAuthorizer serviceAuthorizer = this.deviceAuthorizationManager;
        serviceAuthorizer.deauthorize(this.serviceManager.getFallbackService(), false);
        serviceAuthorizer.getDefaultService();
        // Runs once for each service the repository returns, in its iteration order.
        Iterator<Service> it = this.serviceManager.getServices().iterator();
        while (it.hasNext()) {
            CatalogManagerRegistry.getOrCreateManager(it.next(), true);
        }
    }

    /**
     * Stores the flag and registers a new DebugLogHandler on every call, whether enabling or
     * disabling.
     */
    @Override // app.settings2.DebugSettings
    public void setDebugMode(boolean z) throws Exception {
        UserSettings userSettings = this.userSettings;
        android.support.v4.media.session.d_2.l(userSettings.prefs, "debug_mode", z);
        Logger.shared.register(new DebugLogHandler());
        // Enabling reads the mode back from UserSettings instead of taking one as input, then runs
        // the same refresh as setServerMode, except that ServiceMapper.mode is not set.
        if (z) {
            TextFields.serverMode = userSettings.getServerMode();
            VersionChecker versionChecker = this.resourceUrlDownloader;
            versionChecker.prefs.edit().clear().apply();
            versionChecker.checkLatestVersion();
            AppEvents.flushEvents();
            ServiceAuthorizer serviceAuthorizer = this.deviceAuthorizationManager;
            serviceAuthorizer.deauthorize(this.serviceManager.getFallbackService(), false);
            serviceAuthorizer.getDefaultService();
            Iterator<Service> it = this.serviceManager.getServices().iterator();
            while (it.hasNext()) {
                CatalogManagerRegistry.getOrCreateManager(it.next(), true);
            }
            return;
        }
        // Disabling changes only the static mode text; no refresh steps run.
        TextFields.serverMode = "Productive";
    }

    @Override // app.settings2.DebugSettings
    public List<String> getServers() {
        return ArrayUtils.toList(TextFields.getServerModes());
    }

    @Override // app.settings2.DebugSettings
    public String getServerMode() {
        return this.userSettings.getServerMode();
    }

    /**
     * Looks up the stored mode in the same array that getServers converts, so the index matches a
     * position in that list.
     */
    @Override // app.settings2.DebugSettings
    public int getServerIndex() {
        return ArrayUtils.indexOf(TextFields.getServerModes(), this.userSettings.getServerMode());
    }

    public DebugSettingsController(UserSettings userSettings, ServiceMapper serviceMapper, VersionChecker versionChecker, ServiceAuthorizer serviceAuthorizer, ServiceRepository serviceRepository) {
        i_2.f(userSettings, "userSettings");
        i_2.f(serviceMapper, "serviceMapper");
        i_2.f(versionChecker, "resourceUrlDownloader");
        i_2.f(serviceAuthorizer, "deviceAuthorizationManager");
        i_2.f(serviceRepository, "serviceManager");
        this.userSettings = userSettings;
        this.serviceMapper = serviceMapper;
        this.resourceUrlDownloader = versionChecker;
        this.deviceAuthorizationManager = serviceAuthorizer;
        this.serviceManager = serviceRepository;
    }
}
