/*
 * Implements one RxJava Consumer that routes a DeviceAuthorizer's results by kind. Kinds 0 and 1
 * store the received Service as the authorizer's current one. Any other kind passes an error to
 * the authorizer's device error handler.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceConsumer2 implements Consumer {
    public final int kind;
    public final DeviceAuthorizer authorizer;

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                {
                    DeviceAuthorizer authorizer = this.authorizer;
                    Service service = (Service) o;
                    authorizer.currentService = service;
                    // Only activation services report success here; other services are stored
                    // without a notification.
                    if (service.isActivation()) {
                        authorizer.notifyResult(true, service);
                    }
                    return;
                }
            case 1:
                {
                    DeviceAuthorizer authorizer = this.authorizer;
                    authorizer.currentService = (Service) o;
                    // Kind 1 goes on to the storage check instead of notifying a result.
                    authorizer.checkStorageAndProceed(true);
                    return;
                }
            default:
                DeviceAuthorizer.handleDeviceError(this.authorizer, (Throwable) o);
                return;
        }
    }

    public ServiceConsumer2(DeviceAuthorizer authorizer, int kind) {
        this.kind = kind;
        this.authorizer = authorizer;
    }
}
