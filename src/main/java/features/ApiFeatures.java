package features;

/** Which server interface the app talks to: the JSON REST one (the default) or the older one. */
public final class ApiFeatures {

    public static boolean jsonApi = true;

    private ApiFeatures() {
    }

    public static boolean isJsonApiEnabled() {
        return jsonApi;
    }

    public static boolean useRestApi() {
        return jsonApi;
    }
}
