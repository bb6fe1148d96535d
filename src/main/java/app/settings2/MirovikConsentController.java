/*
 * Adapts HotspotManager to MirovikConsent: flags are read from the manager, the opt-out is written
 * to its preference file, and a status change goes through MirovikApi before the manager fetches
 * the hotspot status again.
 */
package app.settings2;

import app.api.MirovikApi;
import app.mirovik.HotspotManager;

import java.util.Objects;

import logging.Logger;

import tp.i_2;

public final class MirovikConsentController implements MirovikConsent {
    public final HotspotManager mirovikController;

    @Override // app.settings2.MirovikConsent
    public void resetMirovik() {
        Objects.requireNonNull(this.mirovikController);
    }

    @Override // app.settings2.MirovikConsent
    public void setOptOut(boolean z) {
        HotspotManager mirovikManager = this.mirovikController;
        // Only writes the HS.LOCFENC.OPTOUT pref; mirovikEnabled is not changed here.
        android.support.v4.media.session.d_2.l(mirovikManager.preferenceFactory.prefs, "HS.LOCFENC.OPTOUT", z);
    }

    @Override // app.settings2.MirovikConsent
    public boolean isEnabled() {
        return this.mirovikController.mirovikEnabled;
    }

    /**
     * Consent is required exactly when the location opt-out is not set.
     */
    @Override // app.settings2.MirovikConsent
    public boolean isConsentRequired() {
        return !this.mirovikController.isLocationOptedOut();
    }

    /**
     * Sends the requested status, and only when the call reports no error is the hotspot status
     * fetched again. Exceptions are reported and not rethrown, so the result is the manager's
     * current flag in every case; if the call failed, this method leaves that flag unchanged.
     */
    @Override // app.settings2.MirovikConsent
    public Object suspendCancellableCoroutine(boolean z) {
        try {
            if (MirovikApi.setMirovikStatus(z).awaitError() == null) {
                this.mirovikController.fetchHotspotStatus();
            }
        } catch (Exception e) {
            Logger.shared.report(e);
        }
        return Boolean.valueOf(this.mirovikController.mirovikEnabled);
    }

    public MirovikConsentController(HotspotManager mirovikManager) {
        i_2.f(mirovikManager, "mirovikController");
        this.mirovikController = mirovikManager;
    }
}
