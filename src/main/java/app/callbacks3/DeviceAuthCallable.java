/*
 * Supplies, when called, the default service of the authorizer's authService, so callers can fetch
 * it lazily; any exception from that lookup passes to the caller.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.auth.DeviceAuthorizer;

/** Device authorization without a url (kind 2): the device account's default service. */
public final class DeviceAuthCallable implements Callable<Service> {
    public final DeviceAuthorizer authorizer;
    public final int kind;

    public DeviceAuthCallable(DeviceAuthorizer authorizer, int kind) {
        this.authorizer = authorizer;
        this.kind = kind;
    }

    @Override
    public Service call() throws Exception {
        return authorizer.authService.getDefaultService();
    }
}
