// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// A Firebase app: its name and application id; d() the key its stored data is kept under.
package g9;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class d_2 {
    public final String name;
    public final String applicationId;

    public d_2(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
    }

    public String d() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags) + "+"
                + Base64.encodeToString(applicationId.getBytes(StandardCharsets.UTF_8), flags);
    }
}
