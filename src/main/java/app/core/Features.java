package app.core;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.core.locator.AppContainer;
import config.AppConfiguration;

/** Which parts of the app run now, from the configuration, the network and the current service. */
public final class Features {

    private Features() {
    }

    static AppConfiguration config() {
        return AppContainer.getInstance().getAppConfiguration();
    }

    public static boolean isBooksEnabled() {
        return !config().catalog.booksHidden;
    }

    /** An edition that keeps its issues for reading offline. */
    public static boolean isOfflineReady() {
        return config().connection.offlineMode;
    }

    public static boolean isOnline() {
        return InterestCellBinder.isOnline();
    }

    /** The current service takes REST calls: it holds a token to sign them with. */
    public static boolean isServiceApiEnabled() {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        return service != null && !TextUtils.isEmpty(service.token);
    }
}
