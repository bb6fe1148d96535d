/*
 * Holds one build's server settings and client identity as final fields, set once through the
 * constructor. The base and release URLs, client keys, app key and name, market URL, package name
 * and version code travel together as one immutable value.
 */
package appinfo;

/** The app build's identity towards the server: where it talks to, its client keys and its version. */
public final class AppInfo {

    public final String baseUrl;
    public final String releaseUrl;
    public final String clientId;
    public final String clientSecret;
    public final String appKey;
    public final String appName;
    public final String marketUrl;
    public final String packageName;
    public final int versionCode;

    public AppInfo(String baseUrl, String releaseUrl, String clientId, String clientSecret, String appKey,
                   String appName, String marketUrl, String packageName, int versionCode) {
        this.baseUrl = baseUrl;
        this.releaseUrl = releaseUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appKey = appKey;
        this.appName = appName;
        this.marketUrl = marketUrl;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
