/*
 * Events for the device screen, each a plain holder: a loaded list of devices, or a request to
 * activate a device named by activation and client numbers with optional extras.
 */
package devicemanagement;

import android.os.Bundle;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import tp.Intrinsics;

import java.util.List;

public interface DeviceEvent {

    public static final class LoadedDevices implements DeviceEvent {
        public final List<AccountDevice> devices;

        /**
         * The list is stored as given, without a null check.
         */
        public LoadedDevices(List<AccountDevice> list) {
            this.devices = list;
        }
    }

    public static final class ActivateDevice implements DeviceEvent {
        public final String activationNumber;
        public final String clientNumber;
        public final Bundle extras;

        public ActivateDevice(String activationNumber, String clientNumber, Bundle extras) {
            // Both numbers throw on null; extras may be null.
            Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
            Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
            this.activationNumber = activationNumber;
            this.clientNumber = clientNumber;
            this.extras = extras;
        }
    }
}
