package app.settings3;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionState;
import app.core.locator.AppContainer;
import app.settings2.AppSettings;

/** Decides which sections the settings menu offers, from the app's settings and the user's subscription. */
public final class SectionPresenter extends ViewModel {
    public final Sections settings;

    public SectionPresenter(AppSettings appSettings) {
        this.settings = new Sections(appSettings);
    }

    public static final class Sections {
        private final AppSettings appSettings;
        /** Shows the debug section; a start argument can turn it on. */
        public boolean isDebugEnabled;
        public final boolean isSubscriptionAvailable;
        public final boolean isSubscribed;
        /** The subscription in force is a free trial. */
        public final boolean isTrialActive;

        Sections(AppSettings appSettings) {
            this.appSettings = appSettings;
            this.isDebugEnabled = AppContainer.getInstance().getUserSettings().prefs.getBoolean("debug_mode", false);
            this.isSubscriptionAvailable = !appSettings.isSubscriptionRestricted();
            Service service = AppContainer.getInstance().getServiceRepository().getFallbackService();
            SubscriptionState state = service != null ? service.subscriptionState : null;
            this.isSubscribed = state != null && state.isSubscribed;
            this.isTrialActive = isSubscribed && state.trialOffer != null;
        }

        public boolean hasReadingAccess() {
            return appSettings.isDeviceAuthorized() || appSettings.isLicensed();
        }
    }
}
