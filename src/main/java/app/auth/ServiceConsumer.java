/*
 * RxJava consumer for the device authorization flow. Kind 0 handles the emitted service; any other
 * kind treats the value as a Throwable and passes it to DeviceAuthorizer's error handler.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceConsumer implements Consumer {
    public final int kind;

    public final DeviceAuthorizer owner;

    public ServiceConsumer(DeviceAuthorizer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0:
                DeviceAuthorizer deviceAuthorizer = owner;
                Service service = (Service) result;
                deviceAuthorizer.currentService = service;
                deviceAuthorizer.hideProgress();
                // The service is stored and progress hidden in every case, but a result is
                // reported only when the service is authorized; otherwise nothing more happens
                // here.
                if (service.isAuthorized()) {
                    deviceAuthorizer.notifyResult(true, service);
                    return;
                }
                break;
            default:
                DeviceAuthorizer.handleDeviceError(owner, (Throwable) result);
                break;
        }
    }
}
