/*
 * Handles an error from an authorization attempt for one service. A DeviceLimitException is tagged
 * with the user name. The error then goes to the DeviceAuthorizer together with an action that
 * repeats authorizeForService with the same four captured values.
 */
package app.auth;

import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class DeviceLimitRetry implements Consumer {
    public final DeviceAuthorizer authorizer;
    public final String userName;
    public final String userProfile;
    public final String userSecret;
    public final String serviceName;

    @Override
    public final void accept(Object obj) {
        DeviceAuthorizer authorizer = this.authorizer;
        String userName = this.userName;
        String userProfile = this.userProfile;
        String userSecret = this.userSecret;
        String serviceName = this.serviceName;
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(authorizer);
        // Only a DeviceLimitException gets the "username" extra; any other Throwable is passed on
        // unchanged.
        if (throwable instanceof DeviceLimitException) {
            ((DeviceLimitException) throwable).extras.putString("username", userName);
        }
        // The lambda captures the locals, so a repeat uses exactly the original user name,
        // profile, secret and service name, not values read later.
        authorizer.handleUserAuthError(throwable, () -> authorizer.authorizeForService(userName, userProfile, userSecret, serviceName));
    }

    public DeviceLimitRetry(DeviceAuthorizer authorizer, String userName, String userProfile, String userSecret, String serviceName) {
        this.authorizer = authorizer;
        this.userName = userName;
        this.userProfile = userProfile;
        this.userSecret = userSecret;
        this.serviceName = serviceName;
    }
}
