package mapping;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/**
 * Where the server is: the server path on the delivery-queue host, the server mode picked in the debug
 * settings, and each service's url, which a "<service name>_url" preference overrides.
 */
public final class ServiceMapper {
    public static final Companion companion = new Companion();
    public static ServiceMapper instance;

    public final String serverPath;
    public final SharedPreferences preferences;
    public String mode;

    public ServiceMapper(String serverPath, SharedPreferences preferences) {
        this.serverPath = serverPath;
        this.preferences = preferences;
    }

    /** The url the service's commands go to, or null while it has none. */
    public String serviceUrl(Service service) {
        if (service == null) return null;
        String custom = preferences.getString(service.getName() + "_url", null);
        String url = TextUtils.isEmpty(custom) ? service.getConnectionUrl() : custom;
        return TextUtils.isEmpty(url) ? null : url;
    }

    public static final class Companion {
    }
}
