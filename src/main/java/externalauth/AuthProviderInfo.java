/*
 * Gson model of an external auth provider. Fields marked @Expose are included only when Gson is
 * told to skip unexposed fields.
 */
package externalauth;

import com.google.gson.annotations.Expose;

public final class AuthProviderInfo {
    @Expose
    public AuthType authType;
    @Expose
    public String associatedSubscriptionBehaviourProfileName;
    @Expose
    public String displayName;
    @Expose
    public String provider;

    public enum AuthType {
        Authentication,
        Sharing
    }
}
